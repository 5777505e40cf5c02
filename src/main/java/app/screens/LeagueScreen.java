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
   private ArrayList<TournamentTable> modes;
   private int mode;
   private int week;
   private int matchWeek;
   private int coinsWon;
   private boolean playCup;
   private boolean playSuperCup;
   private boolean playAsianCL;
   private boolean playTalbeRex;
   private boolean playWorldCup;
   private boolean matchCompleted;
   private boolean goToCup;
   private boolean goToNextWeek;
   private String resultMessage;
   private CoinCounter coinCounter;

   public LeagueScreen(Game game) {
      super(game);
      this.loadState(game.preferences);
      this.coinCounter = new CoinCounter(this);
      this.rootTable.clear();
      this.rootTable.setBackground(new TextureRegionDrawable(game.atlas.findRegion("background-menu")));
      Table topBar = new Table();
      topBar.clear();
      this.rootTable.add(topBar).width(440.0F).height(40.0F + 27.0F);
      RewardButton rewardBtn = new RewardButton(this.mode, this);
      rewardBtn.enabled = this.tappable;
      topBar.add(rewardBtn).center().left().fill().width(279.0F).height(40.0F + 21.0F);
      topBar.add(this.coinCounter).center().top().fill();
      this.rootTable.row();
      ModeSwitcher modeBar = new ModeSwitcher(game, this.modes, this.mode);
      this.rootTable.add(modeBar).pad(5.0F);
      this.rootTable.row();
      Table content = new Table();
      this.rootTable.add(content);
      modeBar.initTable(content);
      modeBar.setModes(this.modes, this.mode);
   }

   // Sets the cup flags for the current week; matchWeek counts the matches already played in it
   private void updateSchedule() {
      if (this.week == 1 || this.week == 2 || this.week == 4 || this.week == 6 || this.week == 8 || this.week == 10 || this.week == 12 || this.week == 14 || this.week == 16 || this.week == 18 || this.week == 20 || this.week == 22 || this.week == 24 || this.week == 26 || this.week == 28 || this.week == 30 || this.week == 32 || this.week == 34 || this.week == 36 || this.week == 37) {
         if (this.matchWeek == 0) {
            this.playAsianCL = true;
         } else if (this.matchWeek == 1) {
            this.playAsianCL = false;
         }

         ++this.matchWeek;
      }

      if (this.week == 5 || this.week == 7 || this.week == 11 || this.week == 13 || this.week == 19 || this.week == 23 || this.week == 25 || this.week == 29 || this.week == 31 || this.week == 33 || this.week == 38) {
         if (this.matchWeek == 0) {
            this.playTalbeRex = true;
         } else {
            this.playTalbeRex = false;
         }

         ++this.matchWeek;
      }

      if (this.week == 27) {
         if (this.matchWeek == 0) {
            this.playTalbeRex = true;
         } else if (this.matchWeek == 1) {
            this.playTalbeRex = false;
            this.playCup = true;
         } else {
            this.playCup = false;
         }

         ++this.matchWeek;
      }

      if (this.week == 3 || this.week == 9 || this.week == 15 || this.week == 21 || this.week == 35) {
         if (this.matchWeek == 0) {
            this.playCup = true;
         } else {
            this.playCup = false;
         }

         ++this.matchWeek;
      }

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

   @Override
   public void handleAction() {
      if (ScreenBase.state == 1) {
         if (this.game.ads.isRewardedAdLoaded()) {
            this.game.ads.showRewardedAd();
         } else if (this.game.ads.isRewardedInterstitialLoaded()) {
            this.game.ads.showRewardedInterstitialAd();
         } else {
            this.addBackground();
            (new ChoiceDialog("إعلان فيديو", "وحاول مرة أخرى!\nتحقق من اتصالك بالإنترنت", true, this)).addContent(this.stage);
         }
      } else if (ScreenBase.state == 5) {
         this.game.ads.showInterstitialAd(0);
         int coins = this.game.preferences.getInteger("numberOfCoins");
         this.game.preferences.putInteger("numberOfCoins", coins + this.coinsWon);
         if (this.game.preferences.getInteger("numberOfCoins") < 0) {
            this.game.preferences.putInteger("numberOfCoins", 0);
         }

         this.mode = 0;
         this.arrangeTeams();
         this.saveState(this.game.preferences);
         this.game.setScreen(new FadeTransitionScreen(this, new LeagueScreen(this.game)));
      }

   }

   @Override
   void update(float dt) {
      this.handleCoinReward();
      if (this.coinCounter != null) {
         this.coinCounter.setCoins(this.game.preferences.getInteger("numberOfCoins"));
      }

      if (this.game.ads.isAdClosed()) {
         this.game.ads.setAdClosed(false);
         if (this.goToCup) {
            this.goToCup = false;
            this.game.setScreen(new FadeTransitionScreen(this, new MatchScreen(this.game)));
         }

         if (this.goToNextWeek) {
            this.goToNextWeek = false;
            this.game.setScreen(new FadeTransitionScreen(this, new LeagueScreen(this.game)));
         }
      }

   }

   public void buildMatches() {
      this.modes = new ArrayList();
      if (this.mode != 1 && this.mode != 2) {
         if (this.mode == 0 || this.mode == 3) {
            this.modes.add(new LeagueView(this.game, 1000, this.mode));
            this.modes.add(new LeagueView(this.game, 2000, this.mode));
            this.modes.add(new SaudiCupTable(this.game));
            this.modes.add(new SuperCupTable(this.game));
            this.modes.add(new AsianCupTable(this.game, this.mode));
            this.modes.add(new ArabCupTable(this.game, this.mode));
            this.modes.add(new WorldCupBracket(this.game));
         }
      } else if (this.playCup) {
         this.modes.add(new SaudiCupTable(this.game));
      } else if (this.playSuperCup) {
         this.modes.add(new SuperCupTable(this.game));
      } else if (this.playAsianCL) {
         this.modes.add(new AsianCupTable(this.game, this.mode));
      } else if (this.playTalbeRex) {
         this.modes.add(new ArabCupTable(this.game, this.mode));
      } else if (this.playWorldCup) {
         this.modes.add(new WorldCupBracket(this.game));
      } else {
         this.modes.add(new LeagueView(this.game, 1000, this.mode));
         this.modes.add(new LeagueView(this.game, 2000, this.mode));
      }

   }

   public void skipMatch() {
      if (this.mode == 1) {
         --this.matchWeek;
         this.mode = 0;
      }

      this.saveState(this.game.preferences);
      this.game.setScreen(new FadeTransitionScreen(this.game.getScreen(), new LeagueScreen(this.game)));
   }

   public void loadState(Preferences prefs) {
      int i = prefs.getInteger("liga");
      this.mode = prefs.getInteger("modeTable" + i);
      this.week = prefs.getInteger("week" + i);
      this.matchWeek = prefs.getInteger("matchWeek" + i);
      this.matchCompleted = prefs.getBoolean("isMatchCompleted" + i, false);
      this.playCup = prefs.getBoolean("playCup" + i, false);
      this.playSuperCup = prefs.getBoolean("playSuperCup" + i, false);
      this.playAsianCL = prefs.getBoolean("playAsianCL" + i, false);
      this.playTalbeRex = prefs.getBoolean("playTalbeRex" + i, false);
      this.playWorldCup = prefs.getBoolean("playWorldCup" + i, false);
      this.buildMatches();
      ArrayList<TournamentTable> removableMatches = new ArrayList();

      for (TournamentTable tm : this.modes) {
         tm.load(prefs, i);
         if (this.mode == 2) {
            tm.restoreTeams(this.matchCompleted);
         }

         if ((this.mode == 1 || this.mode == 2) && tm.shouldAutoAdvance()) {
            removableMatches.add(tm);
         }
      }

      for (TournamentTable tm : removableMatches) {
         this.modes.remove(tm);
      }

      // Nothing left to play this week, or the season has ended: show all tables again
      if ((this.mode == 1 || this.mode == 3) && (this.modes.isEmpty() || this.mode == 3)) {
         this.mode = 3;
         this.buildMatches();
         LeagueView team1 = null;
         LeagueView leagueTable = null;

         for (TournamentTable tm : this.modes) {
            tm.load(prefs, i);
            if (tm.mode == 0) {
               team1 = (LeagueView)tm;
            } else if (tm.mode == 1) {
               leagueTable = (LeagueView)tm;
            }
         }

         if (this.mode == 3) {
            team1.teamList = leagueTable.getRelegationTeams();
         }
      }

      this.tappable = prefs.getBoolean("isNextBtnTouched" + i, false);

      for (TournamentTable tm : this.modes) {
         tm.onExit();
      }

   }

   // Mode 0 schedules the week, 1 plays its matches, 2 closes the round, 3 ends the season
   public void onNextPressed() {
      boolean resultShown = false;
      boolean playMatch = false;
      if (this.mode != 0) {
         if (this.mode == 1) {
            for (TournamentTable tm : this.modes) {
               if (tm.resolveRound()) {
                  playMatch = true;
               }
            }

            this.mode = 2;
         } else if (this.mode != 2) {
            if (this.mode == 3) {
               this.coinsWon = 0;

               for (TournamentTable tm : this.modes) {
                  this.coinsWon += tm.computeResult();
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
               ScreenBase.state = 5;
               dialog.addContent(this.stage);
               resultShown = true;
            }
         } else {
            this.mode = 0;

            for (TournamentTable tm : this.modes) {
               tm.advanceRound();
               if (tm instanceof LeagueView) {
                  this.matchWeek = 0;
               }
            }

            if (this.week == 12) {
               ArabCupTable cup = new ArabCupTable(this.game, 1);
               int i = this.game.preferences.getInteger("liga");
               cup.load(this.game.preferences, i);
               cup.buildKnockoutBracket();
               cup.save(this.game.preferences, i);
            }

            if (this.week == 23) {
               AsianCupTable cup = new AsianCupTable(this.game, 1);
               int i = this.game.preferences.getInteger("liga");
               cup.load(this.game.preferences, i);
               cup.buildRoundFromGroups();
               cup.save(this.game.preferences, i);
            }
         }
      } else {
         this.updateSchedule();
         this.mode = 1;
      }

      if (!resultShown) {
         if (playMatch) {
            this.game.ads.showInterstitialAd(0);
            this.saveState(this.game.preferences);
            this.goToCup = true;
         } else if (this.mode == 2 && this.week % 3 == 0) {
            this.game.ads.showInterstitialAd(0);
            this.saveState(this.game.preferences);
            this.goToNextWeek = true;
         } else {
            this.saveState(this.game.preferences);
            this.game.setScreen(new FadeTransitionScreen(this.game.getScreen(), new LeagueScreen(this.game)));
         }
      }

   }

   public void arrangeTeams() {
      LeagueView team1 = (LeagueView)this.modes.get(0);
      LeagueView team2 = (LeagueView)this.modes.get(1);
      SaudiCupTable cup = (SaudiCupTable)this.modes.get(2);
      SuperCupTable superCup = (SuperCupTable)this.modes.get(3);
      AsianCupTable asianCup = (AsianCupTable)this.modes.get(4);
      ArabCupTable talbeRex = (ArabCupTable)this.modes.get(5);
      Team[] super_Cup_Teams = new Team[2];
      super_Cup_Teams[0] = team1.getLeader();
      if (super_Cup_Teams[0].name.equals(cup.getFirstTeam().name)) {
         super_Cup_Teams[1] = team1.getSortedTeams()[1];
      } else {
         super_Cup_Teams[1] = cup.getFirstTeam();
      }

      superCup.setTeams(super_Cup_Teams);
      ArrayList<Team> qualifiedAsianTeams = new ArrayList();

      Team aqt1;
      int i;
      for(i = 0; i < team1.getSortedTeams().length; ++i) {
         if (team1.getSortedTeams()[i].name.equals(asianCup.getFirstTeam().name)) {
            qualifiedAsianTeams.add(asianCup.getFirstTeam());
            break;
         }
      }

      if (!cup.getFirstTeam().name.equals(asianCup.getFirstTeam().name)) {
         qualifiedAsianTeams.add(cup.getFirstTeam());
      }

      for(i = 0; qualifiedAsianTeams.size() < 4; ++i) {
         aqt1 = team1.getSortedTeams()[i];
         if (!aqt1.name.equals(cup.getFirstTeam().name) && !team1.getSortedTeams()[i].name.equals(asianCup.getFirstTeam().name)) {
            qualifiedAsianTeams.add(aqt1);
         }
      }

      asianCup.setQualifiedTeams(qualifiedAsianTeams);
      ArrayList<Team> qualifiedArabTeams = new ArrayList();

      Team aqt;
      for(i = 0; i < team1.getSortedTeams().length; ++i) {
         if (team1.getSortedTeams()[i].name.equals(talbeRex.getFirstTeam().name)) {
            qualifiedArabTeams.add(talbeRex.getFirstTeam());
         }
      }

      int j = MathUtils.random(2, 3);

      for(i = 0; qualifiedArabTeams.size() < j; ++i) {
         aqt = team1.getSortedTeams()[i];
         if (!team1.getSortedTeams()[i].name.equals(talbeRex.getFirstTeam().name)) {
            qualifiedArabTeams.add(aqt);
         }
      }

      talbeRex.setTeamList(qualifiedArabTeams);
      team2.teamList = team1.getRelegationTeams();
      team1.teamList = team2.getRelegationTeams();
      Team[] team1Sorted = team1.getSortedTeams();
      Team[] team2Sorted = team2.getSortedTeams();
      Team[] teams = new Team[team1Sorted.length + team2Sorted.length];

      for(i = 0; i < teams.length; ++i) {
         if (i < team1Sorted.length) {
            teams[i] = team1Sorted[i];
         } else {
            teams[i] = team2Sorted[i - team1Sorted.length];
         }
      }

      cup.setAllTeams(teams);

      for (TournamentTable league : this.modes) {
         league.reset();
      }

   }

   public void saveState(Preferences prefs) {
      int i = prefs.getInteger("liga");
      prefs.putInteger("modeTable" + i, this.mode);
      prefs.putInteger("matchWeek" + i, this.matchWeek);
      prefs.putBoolean("playCup" + i, this.playCup);
      prefs.putBoolean("playSuperCup" + i, this.playSuperCup);
      prefs.putBoolean("playAsianCL" + i, this.playAsianCL);
      prefs.putBoolean("playTalbeRex" + i, this.playTalbeRex);
      prefs.putBoolean("playWorldCup" + i, this.playWorldCup);

      for (TournamentTable tm : this.modes) {
         tm.save(prefs, i);
      }

      prefs.putBoolean("isNextBtnTouched" + i, this.tappable);
   }

   @Override
   public void show() {
      Gdx.input.setInputProcessor(this.stage);
      this.tappable = false;
      this.game.ads.setBannerVisible(true);
   }

   @Override
   public void dispose() {
   }
}
