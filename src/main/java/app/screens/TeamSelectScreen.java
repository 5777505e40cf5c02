/*
 * Builds the pre-match setup screen: it reads the teams from League.csv and fills option lists for
 * stadium, ball, net, level, match length, time of day and end mode. The extra stadiums, balls and
 * nets appear only when their preference flags are set. Each selector receives its list and a
 * preference key name, and the last row changes when "playPenalties" is set. update keeps the coin
 * counter current and, while the static showAdOnReturn flag is set, opens MatchScreen once an ad
 * closes.
 */
package app.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.ArrayList;

import core.Game;
import core.Preferences;

import app.ui.screens.ChoiceDialog;
import app.ui.screens.CoinCounter;
import app.ui.screens.ItemSelector;
import app.ui.screens.LevelSelector;
import app.ui.screens.PairPicker;
import app.ui.screens.RewardButton;
import app.ui.screens.TeamSelector;

import game.StringPair;
import game.Team;

public class TeamSelectScreen extends GameScreenBase {
   /**
    * One team per data row of League.csv, in file order.
    */
   private Team[] teams;
   /**
    * Each entry pairs an id such as "field1" with the label shown to the player.
    */
   private ArrayList<StringPair> stadiums;
   private ArrayList<StringPair> balls;
   private ArrayList<StringPair> nets;
   private ArrayList<StringPair> levels;
   private ArrayList<StringPair> matchTimes;
   private ArrayList<StringPair> timesOfDay;
   private ArrayList<StringPair> endModes;
   private boolean penaltiesEnabled;
   /**
    * Static, so it outlives screen instances; update clears it together with the ad-closed flag
    * before opening the match.
    */
   public static boolean showAdOnReturn = false;
   protected CoinCounter coinCounter;

   public TeamSelectScreen(Game game) {
      super(game);
      this.coinCounter = new CoinCounter(this);
      this.rootTable.clear();
      this.rootTable.setBackground(new TextureRegionDrawable(game.atlas.findRegion("background-menu")));
      // Must run before the layout, which hands its lists to the selectors.
      this.loadOptions(game.preferences);
      Table topBar = new Table();
      topBar.clear();
      this.rootTable.add(topBar).width(440.0F).height(40.0F + 27.0F);
      topBar.add(new RewardButton()).center().left().fill().width(279.0F).height(40.0F + 21.0F);
      topBar.add(this.coinCounter).center().top().fill();
      this.rootTable.row();
      Table content = new Table();
      this.rootTable.add(content).height(480.0F + 115.0F);
      // The two team selectors span all three columns, and the option rows below are three cells
      // wide.
      content.add(new TeamSelector("فريقك", this.teams, "teamSelected")).expand().colspan(3);
      content.row();
      content.add(new TeamSelector("خصمك", this.teams, "team_2")).expand().colspan(3);
      content.row();
      content.add(new ItemSelector("الملعب", this.stadiums, "nameStadium")).fill();
      content.add(new ItemSelector("الكرة", this.balls, "nameBall")).fill();
      content.add(new ItemSelector("الشبكة", this.nets, "nameNet")).fill();
      content.row();
      // Without penalties, the last row offers level, end mode, and a pair picker joining time of
      // day with match length; with penalties only time of day remains.
      if (!this.penaltiesEnabled) {
         content.add(new LevelSelector("المستوى", this.levels, "nameLevel")).fill();
         content.add(new LevelSelector("نمط النهاية", this.endModes, "endMatchMode")).fill();
         content.add(new PairPicker("الوقت", this.timesOfDay, "nameTime", this.matchTimes, "nameMatchTime")).fill();
      } else {
         // Empty cells keep the single selector in the middle column
         content.add();
         content.add(new LevelSelector("الوقت", this.timesOfDay, "nameTime")).fill();
         content.add();
      }
   }

   private void loadOptions(Preferences prefs) {
      try {
         // The array is one shorter than the line count because the header line is skipped.
         String[] lines = Gdx.files.internal("League.csv").readString().split("\\n");
         this.teams = new Team[lines.length - 1];

         int i;
         String[] fields;
         // The first line is the header
         for(i = 0; i < lines.length; ++i) {
            fields = lines[i].split(";");
            if (i > 0) {
               this.teams[i - 1] = new Team(fields[0], fields[2], i, Float.valueOf(fields[1]));
            }
         }

         this.stadiums = new ArrayList();

         // Stadiums 1 to 3 are always offered, and 4 to 8 each need their own flag, kept in order.
         // With only field6 unlocked the list is field1, field2, field3, field6.
         for(i = 0; i < 3; ++i) {
            this.stadiums.add(new StringPair("field" + (i + 1), "ملعب " + (i + 1)));
         }

         if (prefs.getBoolean("isField4Unlocked", false)) {
            this.stadiums.add(new StringPair("field4", "ملعب 4"));
         }

         if (prefs.getBoolean("isField5Unlocked", false)) {
            this.stadiums.add(new StringPair("field5", "ملعب 5"));
         }

         if (prefs.getBoolean("isField6Unlocked", false)) {
            this.stadiums.add(new StringPair("field6", "ملعب 6"));
         }

         if (prefs.getBoolean("isField7Unlocked", false)) {
            this.stadiums.add(new StringPair("field7", "ملعب 7"));
         }

         if (prefs.getBoolean("isField8Unlocked", false)) {
            this.stadiums.add(new StringPair("field8", "ملعب 8"));
         }

         // Ball 1 and net 1 are always present, and numbers 2 to 5 each need their own unlock
         // flag.
         this.balls = new ArrayList();
         this.balls.add(new StringPair("ball1", "كرة 1"));
         if (prefs.getBoolean("isBall2Unlocked", false)) {
            this.balls.add(new StringPair("ball2", "كرة 2"));
         }

         if (prefs.getBoolean("isBall3Unlocked", false)) {
            this.balls.add(new StringPair("ball3", "كرة 3"));
         }

         if (prefs.getBoolean("isBall4Unlocked", false)) {
            this.balls.add(new StringPair("ball4", "كرة 4"));
         }

         if (prefs.getBoolean("isBall5Unlocked", false)) {
            this.balls.add(new StringPair("ball5", "كرة 5"));
         }

         this.nets = new ArrayList();
         this.nets.add(new StringPair("net1", "شبكة 1"));
         if (prefs.getBoolean("isNet2Unlocked", false)) {
            this.nets.add(new StringPair("net2", "شبكة 2"));
         }

         if (prefs.getBoolean("isNet3Unlocked", false)) {
            this.nets.add(new StringPair("net3", "شبكة 3"));
         }

         if (prefs.getBoolean("isNet4Unlocked", false)) {
            this.nets.add(new StringPair("net4", "شبكة 4"));
         }

         if (prefs.getBoolean("isNet5Unlocked", false)) {
            this.nets.add(new StringPair("net5", "شبكة 5"));
         }

         // Level, match length, time of day and end mode are fixed lists.
         this.levels = new ArrayList();
         this.levels.add(new StringPair("easy", "سهل"));
         this.levels.add(new StringPair("medium", "متوسط"));
         this.levels.add(new StringPair("hard", "صعب"));
         this.matchTimes = new ArrayList();
         this.matchTimes.add(new StringPair("90sec", "90 ثانية"));
         this.matchTimes.add(new StringPair("120sec", "120 ثانية"));
         this.matchTimes.add(new StringPair("150sec", "150 ثانية"));
         this.timesOfDay = new ArrayList();
         this.timesOfDay.add(new StringPair("night", "الليل"));
         this.timesOfDay.add(new StringPair("day", "النهار"));
         this.endModes = new ArrayList();
         this.endModes.add(new StringPair("PK", "الركلات"));
         this.endModes.add(new StringPair("goldGoal", "هدف ذ."));
         this.endModes.add(new StringPair("normal", "عادي"));
         this.penaltiesEnabled = prefs.getBoolean("playPenalties", false);
      } catch (Exception e) {
         // Any exception, such as a row with too few fields or a non-numeric second field, is
         // printed, and the lists not yet built stay null.
         e.printStackTrace();
      }

   }

   /**
    * In state 1 it tries a rewarded ad, then a rewarded interstitial, and otherwise shows the
    * connection dialog.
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
      }

   }

   /**
    * Refreshes coins each frame, and opens the match only when both showAdOnReturn and the
    * ad-closed flag are set.
    */
   @Override
   void update(float dt) {
      this.handleCoinReward();
      if (this.coinCounter != null) {
         this.coinCounter.setCoins(this.game.preferences.getInteger("numberOfCoins"));
      }

      if (showAdOnReturn && this.game.services.isAdClosed()) {
         showAdOnReturn = false;
         this.game.services.setAdClosed(false);
         this.game.setScreen(new FadeTransitionScreen(this.game.getScreen(), new MatchScreen(this.game)));
      }

   }

   @Override
   public void show() {
      Gdx.input.setInputProcessor(this.stage);
   }

   @Override
   public void dispose() {
   }
}
