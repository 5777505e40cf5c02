/*
 * Runs a season of league and cup play as a four-step cycle kept in mode: schedule a week, play
 * its matches, close the round, then settle the season. Each instance rebuilds itself from
 * Preferences keys suffixed with the current "liga" slot. buildTables picks the live
 * TournamentTable objects for the current mode and cup flags, and those tables load, save, resolve
 * and reset their own state. Most presses save state and then either construct a fresh
 * LeagueScreen or set a flag that update acts on once an ad closes. At season end the coin result
 * appears in a dialog, and confirming it in handleAction credits the coins, reseeds the teams with
 * arrangeTeams and starts over in mode 0.
 */
package app.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.ArrayList;

import app.talberex.ArabCupTable;
import app.talberex.AsianCupTable;
import app.talberex.SaudiCupTable;
import app.talberex.LeagueView;
import app.talberex.SuperCupTable;
import app.talberex.TournamentTable;
import app.talberex.WorldCupBracket;

import core.Game;
import core.Preferences;

import app.ui.screens.ChoiceDialog;
import app.ui.screens.CoinCounter;
import app.ui.screens.ModeSwitcher;
import app.ui.screens.RewardButton;

import game.Team;

import com.badlogic.gdx.math.MathUtils;

public class LeagueScreen extends GameScreenBase {
   /**
    * In modes 0 and 3 this holds all seven tables in the fixed order that arrangeTeams indexes
    * into. In modes 1 and 2 it holds only this week's competition, minus any tables that loadState
    * removes.
    */
   private ArrayList<TournamentTable> tables;
   /**
    * Step of the weekly cycle, 0 to 3, stored per slot under "modeTable".
    */
   private int mode;
   /**
    * Set only in loadState; updateSchedule and the week-specific steps in onNextPressed read it.
    */
   private int week;
   /**
    * Counts the updateSchedule calls made in the current week, which decides which cup flag is
    * raised; it returns to 0 when a round that includes a league table is closed.
    */
   private int matchWeek;
   /**
    * Sum of computeResult over all tables at season end. It can be negative, and handleAction adds
    * it to the stored coin total.
    */
   private int coinsWon;
   /**
    * This week's competition flags. buildTables checks them in the order cup, super cup, Asian,
    * Arab, World Cup and uses only the first one that is set.
    */
   private boolean playCup;
   private boolean playSuperCup;
   private boolean playAsianCL;
   private boolean playArabCup;
   private boolean playWorldCup;
   /**
    * Passed to restoreTeams when loadState runs in mode 2.
    */
   private boolean matchCompleted;
   /**
    * Pending navigation that update carries out only after the services report a closed ad, so the
    * screen changes after the interstitial ends.
    */
   private boolean goToMatch;
   private boolean goToNextWeek;
   private String resultMessage;
   private CoinCounter coinCounter;

   public LeagueScreen(Game game) {
      super(game);
      // loadState must run first because it sets mode, the tables and nextPressed, which the
      // reward button and ModeSwitcher below read.
      this.loadState(game.preferences);
      this.coinCounter = new CoinCounter(this);
      this.rootTable.clear();
      this.rootTable.setBackground(new TextureRegionDrawable(game.atlas.findRegion("background-menu")));
      Table topBar = new Table();
      topBar.clear();
      this.rootTable.add(topBar).width(440.0F).height(40.0F + 27.0F);
      RewardButton rewardBtn = new RewardButton(this.mode, this);
      rewardBtn.enabled = this.nextPressed;
      topBar.add(rewardBtn).center().left().fill().width(279.0F).height(40.0F + 21.0F);
      topBar.add(this.coinCounter).center().top().fill();
      this.rootTable.row();
      ModeSwitcher modeBar = new ModeSwitcher(game, this.tables, this.mode);
      this.rootTable.add(modeBar).pad(5.0F);
      this.rootTable.row();
      Table content = new Table();
      this.rootTable.add(content);
      // initTable receives the content table before setModes fills the switcher with the live
      // tables.
      modeBar.initTable(content);
      modeBar.setModes(this.tables, this.mode);
   }

   // Sets the cup flags for the current week; matchWeek counts the matches already played in it
   private void updateSchedule() {
      // Each week from 1 to 38 matches exactly one of the week checks below, and every check
      // counts the call in matchWeek. In this first list, the first call of a week raises
      // playAsianCL and the second lowers it. For example, in week 4 a call at matchWeek 0 turns
      // Asian on and leaves 1; the next call turns it off and leaves 2.
      if (this.week == 1 || this.week == 2 || this.week == 4 || this.week == 6 || this.week == 8 || this.week == 10 || this.week == 12 || this.week == 14 || this.week == 16 || this.week == 18 || this.week == 20 || this.week == 22 || this.week == 24 || this.week == 26 || this.week == 28 || this.week == 30 || this.week == 32 || this.week == 34 || this.week == 36 || this.week == 37) {
         if (this.matchWeek == 0) {
            this.playAsianCL = true;
         } else if (this.matchWeek == 1) {
            this.playAsianCL = false;
         }

         ++this.matchWeek;
      }

      // In these weeks only the first call raises playArabCup, and every later call lowers it.
      if (this.week == 5 || this.week == 7 || this.week == 11 || this.week == 13 || this.week == 19 || this.week == 23 || this.week == 25 || this.week == 29 || this.week == 31 || this.week == 33 || this.week == 38) {
         if (this.matchWeek == 0) {
            this.playArabCup = true;
         } else {
            this.playArabCup = false;
         }

         ++this.matchWeek;
      }

      // Week 27 has two fixtures: call 0 raises the Arab flag, call 1 swaps it for the domestic
      // cup, and later calls clear the cup.
      if (this.week == 27) {
         if (this.matchWeek == 0) {
            this.playArabCup = true;
         } else if (this.matchWeek == 1) {
            this.playArabCup = false;
            this.playCup = true;
         } else {
            this.playCup = false;
         }

         ++this.matchWeek;
      }

      // Same pattern for the domestic cup: the first call of the week raises playCup and later
      // calls clear it.
      if (this.week == 3 || this.week == 9 || this.week == 15 || this.week == 21 || this.week == 35) {
         if (this.matchWeek == 0) {
            this.playCup = true;
         } else {
            this.playCup = false;
         }

         ++this.matchWeek;
      }

      // In week 17, call 0 raises playSuperCup, calls 1 to 4 switch to playWorldCup, and call 5
      // onward clears it, so the World Cup spans four passes of the cycle.
      if (this.week == 17) {
         if (this.matchWeek == 0) {
            this.playSuperCup = true;
         } else if (this.matchWeek != 1 && this.matchWeek != 2 && this.matchWeek != 3 && this.matchWeek != 4) {
            this.playWorldCup = false;
         } else {
            this.playSuperCup = false;
            this.playWorldCup = true;
         }

         ++this.matchWeek;
      }

   }

   /**
    * Dispatches on the shared ScreenBase.state. State 1 tries a rewarded ad, then a rewarded
    * interstitial, and otherwise shows a dialog asking the player to check the connection. State 5
    * is the confirmation of the season result dialog.
    */
   @Override
   public void handleAction() {
      if (ScreenBase.state == 1) {
         if (this.game.services.isRewardedAdLoaded()) {
            this.game.services.showRewardedAd();
         } else if (this.game.services.isRewardedInterstitialLoaded()) {
            this.game.services.showRewardedInterstitialAd();
         } else {
            this.addBackground();
            (new ChoiceDialog("إعلان فيديو", "وحاول مرة أخرى!\nتحقق من اتصالك بالإنترنت", true, this)).addContent(this.stage);
         }
      } else if (ScreenBase.state == 5) {
         this.game.services.showInterstitialAd(0);
         // Credits the season total, and a loss larger than the balance is clamped. For example,
         // 10 coins plus -25 gives -15, which is stored as 0.
         int coins = this.game.preferences.getInteger("numberOfCoins");
         this.game.preferences.putInteger("numberOfCoins", coins + this.coinsWon);
         if (this.game.preferences.getInteger("numberOfCoins") < 0) {
            this.game.preferences.putInteger("numberOfCoins", 0);
         }

         // The list here is the full seven-table list built for mode 3, which arrangeTeams needs.
         // The reseeded season is saved before the new screen loads it in mode 0.
         this.mode = 0;
         this.arrangeTeams();
         this.saveState(this.game.preferences);
         this.game.setScreen(new FadeTransitionScreen(this, new LeagueScreen(this.game)));
      }

   }

   /**
    * Runs each frame: it applies pending coin rewards, refreshes the counter and, once an ad has
    * closed, clears that flag and performs whichever navigation onNextPressed deferred.
    */
   @Override
   void update(float dt) {
      this.handleCoinReward();
      if (this.coinCounter != null) {
         this.coinCounter.setCoins(this.game.preferences.getInteger("numberOfCoins"));
      }

      if (this.game.services.isAdClosed()) {
         this.game.services.setAdClosed(false);
         if (this.goToMatch) {
            this.goToMatch = false;
            this.game.setScreen(new FadeTransitionScreen(this, new MatchScreen(this.game)));
         }

         if (this.goToNextWeek) {
            this.goToNextWeek = false;
            this.game.setScreen(new FadeTransitionScreen(this, new LeagueScreen(this.game)));
         }
      }

   }

   /**
    * Replaces the list, discarding the previous table objects. Modes 0 and 3 get all seven tables.
    * Modes 1 and 2 get only the first flagged competition, or both league divisions (1000 and
    * 2000) when no cup flag is set. Any other mode leaves the list empty.
    */
   public void buildTables() {
      this.tables = new ArrayList();
      if (this.mode != 1 && this.mode != 2) {
         if (this.mode == 0 || this.mode == 3) {
            this.tables.add(new LeagueView(this.game, 1000, this.mode));
            this.tables.add(new LeagueView(this.game, 2000, this.mode));
            this.tables.add(new SaudiCupTable(this.game));
            this.tables.add(new SuperCupTable(this.game));
            this.tables.add(new AsianCupTable(this.game, this.mode));
            this.tables.add(new ArabCupTable(this.game, this.mode));
            this.tables.add(new WorldCupBracket(this.game));
         }
      } else if (this.playCup) {
         this.tables.add(new SaudiCupTable(this.game));
      } else if (this.playSuperCup) {
         this.tables.add(new SuperCupTable(this.game));
      } else if (this.playAsianCL) {
         this.tables.add(new AsianCupTable(this.game, this.mode));
      } else if (this.playArabCup) {
         this.tables.add(new ArabCupTable(this.game, this.mode));
      } else if (this.playWorldCup) {
         this.tables.add(new WorldCupBracket(this.game));
      } else {
         this.tables.add(new LeagueView(this.game, 1000, this.mode));
         this.tables.add(new LeagueView(this.game, 2000, this.mode));
      }

   }

   /**
    * In mode 1 it steps matchWeek back and returns to mode 0, so the next press reruns
    * updateSchedule with the same count and raises the same flag again. It then saves and reloads
    * the screen.
    */
   public void skipMatch() {
      if (this.mode == 1) {
         --this.matchWeek;
         this.mode = 0;
      }

      this.saveState(this.game.preferences);
      this.game.setScreen(new FadeTransitionScreen(this.game.getScreen(), new LeagueScreen(this.game)));
   }

   /**
    * The cup flags must be read before buildTables because they decide which tables are built. The
    * Arab flag lives under "playTalbeRex", the same key saveState writes.
    */
   public void loadState(Preferences prefs) {
      int slot = prefs.getInteger("liga");
      this.mode = prefs.getInteger("modeTable" + slot);
      this.week = prefs.getInteger("week" + slot);
      this.matchWeek = prefs.getInteger("matchWeek" + slot);
      this.matchCompleted = prefs.getBoolean("isMatchCompleted" + slot, false);
      this.playCup = prefs.getBoolean("playCup" + slot, false);
      this.playSuperCup = prefs.getBoolean("playSuperCup" + slot, false);
      this.playAsianCL = prefs.getBoolean("playAsianCL" + slot, false);
      this.playArabCup = prefs.getBoolean("playTalbeRex" + slot, false);
      this.playWorldCup = prefs.getBoolean("playWorldCup" + slot, false);
      this.buildTables();
      ArrayList<TournamentTable> finishedTables = new ArrayList();

      for (TournamentTable table : this.tables) {
         table.load(prefs, slot);
         // When closing a round, each table restores its teams depending on whether the match was
         // completed.
         if (this.mode == 2) {
            table.restoreTeams(this.matchCompleted);
         }

         // Finished tables are collected here and removed after the loop, because removing from an
         // ArrayList while iterating it throws ConcurrentModificationException.
         if ((this.mode == 1 || this.mode == 2) && table.shouldAutoAdvance()) {
            finishedTables.add(table);
         }
      }

      for (TournamentTable table : finishedTables) {
         this.tables.remove(table);
      }

      // Nothing left to play this week, or the season has ended: show all tables again
      if ((this.mode == 1 || this.mode == 3) && (this.tables.isEmpty() || this.mode == 3)) {
         // Reached in mode 3, or in mode 1 once every scheduled table was removed; mode 2 never
         // enters, even with an empty list. The full list is rebuilt and reloaded so the two
         // divisions can be found by table mode 0 and 1, and division1 then takes division2's
         // outgoing teams.
         this.mode = 3;
         this.buildTables();
         LeagueView division1 = null;
         LeagueView division2 = null;

         for (TournamentTable table : this.tables) {
            table.load(prefs, slot);
            if (table.mode == 0) {
               division1 = (LeagueView)table;
            } else if (table.mode == 1) {
               division2 = (LeagueView)table;
            }
         }

         if (this.mode == 3) {
            division1.incomingTeams = division2.getOutgoingTeams();
         }
      }

      this.nextPressed = prefs.getBoolean("isNextBtnTouched" + slot, false);

      // Every table that remains in the list after loading gets onExit.
      for (TournamentTable table : this.tables) {
         table.onExit();
      }

   }

   // Mode 0 schedules the week, 1 plays its matches, 2 closes the round, 3 ends the season
   public void onNextPressed() {
      // One press moves exactly one step, because each branch tests mode before changing it.
      boolean resultShown = false;
      boolean playMatch = false;
      if (this.mode != 0) {
         if (this.mode == 1) {
            // Every table is resolved, not only the first that needs a match, and any true result
            // sends the player to the match screen.
            for (TournamentTable table : this.tables) {
               if (table.resolveRound()) {
                  playMatch = true;
               }
            }

            this.mode = 2;
         } else if (this.mode != 2) {
            if (this.mode == 3) {
               // The message depends on the sign of the total, and a loss is shown as its absolute
               // amount.
               this.coinsWon = 0;

               for (TournamentTable table : this.tables) {
                  this.coinsWon += table.computeResult();
               }

               if (this.coinsWon > 0) {
                  this.resultMessage = "انتقل فقط للموسم الجديد.";
                  this.resultMessage += "\n";
                  this.resultMessage += "سيتم إضافتها الى رصيدك.";
                  this.resultMessage += "\n مبروك، لقد فزت ب" + String.valueOf(this.coinsWon) + " عملة.";
               } else if (this.coinsWon == 0) {
                  this.resultMessage = "انتقل للموسم الجديد.\nلسوء الحظ، لم تفز بأي عملة.";
               } else {
                  this.resultMessage = "من رصيدك. انتقل للموسم الجديد.\n لسوء الحظ، سيتم خصم" + String.valueOf(-this.coinsWon) + " عملة";
               }

               ChoiceDialog dialog = new ChoiceDialog("الحصيلة", this.resultMessage, false, this);
               this.addBackground();
               // State 5 routes the dialog's confirmation to handleAction, which saves; this press
               // saves nothing.
               ScreenBase.state = 5;
               dialog.addContent(this.stage);
               resultShown = true;
            }
         } else {
            // Closing the round advances every live table. matchWeek resets only if a league table
            // was among them, so rounds with only a cup keep counting within the same week.
            this.mode = 0;

            for (TournamentTable table : this.tables) {
               table.advanceRound();
               if (table instanceof LeagueView) {
                  this.matchWeek = 0;
               }
            }

            // These week-12 and week-23 knockout builds act on separately loaded cup tables, saved
            // straight back to the slot, independent of the live list.
            if (this.week == 12) {
               ArabCupTable cup = new ArabCupTable(this.game, 1);
               int slot = this.game.preferences.getInteger("liga");
               cup.load(this.game.preferences, slot);
               cup.buildKnockoutBracket();
               cup.save(this.game.preferences, slot);
            }

            if (this.week == 23) {
               AsianCupTable cup = new AsianCupTable(this.game, 1);
               int slot = this.game.preferences.getInteger("liga");
               cup.load(this.game.preferences, slot);
               cup.buildRoundFromGroups();
               cup.save(this.game.preferences, slot);
            }
         }
      } else {
         this.updateSchedule();
         this.mode = 1;
      }

      // Three outcomes. A match shows an interstitial and opens MatchScreen after it closes. A
      // round just played in a week divisible by 3 (week 9, say) shows an interstitial and reloads
      // after it closes. Anything else saves and reloads at once.
      if (!resultShown) {
         if (playMatch) {
            this.game.services.showInterstitialAd(0);
            this.saveState(this.game.preferences);
            this.goToMatch = true;
         } else if (this.mode == 2 && this.week % 3 == 0) {
            this.game.services.showInterstitialAd(0);
            this.saveState(this.game.preferences);
            this.goToNextWeek = true;
         } else {
            this.saveState(this.game.preferences);
            this.game.setScreen(new FadeTransitionScreen(this.game.getScreen(), new LeagueScreen(this.game)));
         }
      }

   }

   /**
    * The casts by index require the seven-table order built in modes 0 and 3; the finished
    * standings seed next season's cups and divisions.
    */
   public void arrangeTeams() {
      LeagueView division1 = (LeagueView)this.tables.get(0);
      LeagueView division2 = (LeagueView)this.tables.get(1);
      SaudiCupTable saudiCup = (SaudiCupTable)this.tables.get(2);
      SuperCupTable superCup = (SuperCupTable)this.tables.get(3);
      AsianCupTable asianCup = (AsianCupTable)this.tables.get(4);
      ArabCupTable arabCup = (ArabCupTable)this.tables.get(5);
      // The super cup pairs division1's leader with the domestic cup winner, or with division1's
      // runner-up when the leader also won the cup.
      Team[] superCupTeams = new Team[2];
      superCupTeams[0] = division1.getLeader();
      if (superCupTeams[0].name.equals(saudiCup.getFirstTeam().name)) {
         superCupTeams[1] = division1.getSortedTeams()[1];
      } else {
         superCupTeams[1] = saudiCup.getFirstTeam();
      }

      superCup.setTeams(superCupTeams);
      // Example: the cup winner is 1st and the Asian holder 3rd in division1. The list starts as
      // [holder, cup winner], the loop skips i=0 and i=2 and adds i=1 and i=3, giving four teams.
      ArrayList<Team> qualifiedAsianTeams = new ArrayList();

      Team asianCandidate;
      int i;
      for(i = 0; i < division1.getSortedTeams().length; ++i) {
         if (division1.getSortedTeams()[i].name.equals(asianCup.getFirstTeam().name)) {
            qualifiedAsianTeams.add(asianCup.getFirstTeam());
            break;
         }
      }

      if (!saudiCup.getFirstTeam().name.equals(asianCup.getFirstTeam().name)) {
         qualifiedAsianTeams.add(saudiCup.getFirstTeam());
      }

      for(i = 0; qualifiedAsianTeams.size() < 4; ++i) {
         asianCandidate = division1.getSortedTeams()[i];
         if (!asianCandidate.name.equals(saudiCup.getFirstTeam().name) && !division1.getSortedTeams()[i].name.equals(asianCup.getFirstTeam().name)) {
            qualifiedAsianTeams.add(asianCandidate);
         }
      }

      asianCup.setQualifiedTeams(qualifiedAsianTeams);
      ArrayList<Team> qualifiedArabTeams = new ArrayList();

      Team arabCandidate;
      for(i = 0; i < division1.getSortedTeams().length; ++i) {
         if (division1.getSortedTeams()[i].name.equals(arabCup.getFirstTeam().name)) {
            qualifiedArabTeams.add(arabCup.getFirstTeam());
         }
      }

      // MathUtils.random includes both bounds, so 2 or 3 Arab entrants. Example with 3 and the
      // holder 2nd: [holder], then i=0 is added, i=1 skipped and i=2 added.
      int arabTeamCount = MathUtils.random(2, 3);

      for(i = 0; qualifiedArabTeams.size() < arabTeamCount; ++i) {
         arabCandidate = division1.getSortedTeams()[i];
         if (!division1.getSortedTeams()[i].name.equals(arabCup.getFirstTeam().name)) {
            qualifiedArabTeams.add(arabCandidate);
         }
      }

      arabCup.setQualifiedTeams(qualifiedArabTeams);
      // Both outgoing lists are read before any table is reset.
      division2.incomingTeams = division1.getOutgoingTeams();
      division1.incomingTeams = division2.getOutgoingTeams();
      Team[] division1Sorted = division1.getSortedTeams();
      Team[] division2Sorted = division2.getSortedTeams();
      // The domestic cup gets every team: division1 in standing order, then division2.
      Team[] teams = new Team[division1Sorted.length + division2Sorted.length];

      for(i = 0; i < teams.length; ++i) {
         if (i < division1Sorted.length) {
            teams[i] = division1Sorted[i];
         } else {
            teams[i] = division2Sorted[i - division1Sorted.length];
         }
      }

      saudiCup.setAllTeams(teams);

      // Reset runs last, after every standing and winner above has been read.
      for (TournamentTable table : this.tables) {
         table.reset();
      }

   }

   /**
    * Writes mode, matchWeek and the cup flags under the slot keys that loadState reads, then lets
    * each live table save itself, so a new LeagueScreen resumes from this data.
    */
   public void saveState(Preferences prefs) {
      int slot = prefs.getInteger("liga");
      prefs.putInteger("modeTable" + slot, this.mode);
      prefs.putInteger("matchWeek" + slot, this.matchWeek);
      prefs.putBoolean("playCup" + slot, this.playCup);
      prefs.putBoolean("playSuperCup" + slot, this.playSuperCup);
      prefs.putBoolean("playAsianCL" + slot, this.playAsianCL);
      prefs.putBoolean("playTalbeRex" + slot, this.playArabCup);
      prefs.putBoolean("playWorldCup" + slot, this.playWorldCup);

      for (TournamentTable table : this.tables) {
         table.save(prefs, slot);
      }

      prefs.putBoolean("isNextBtnTouched" + slot, this.nextPressed);
   }

   /**
    * Resets nextPressed for the shown screen and makes the banner visible.
    */
   @Override
   public void show() {
      Gdx.input.setInputProcessor(this.stage);
      this.nextPressed = false;
      this.game.services.setBannerVisible(true);
   }

   @Override
   public void dispose() {
   }
}
