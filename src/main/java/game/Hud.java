package game;

import app.Game;
import graphics.Texture;
import java.util.ArrayList;
import platform.Gdx;

public class Hud {
   private Player2 rightPlayer;
   public boolean tiebreak;
   private String timeText = "";
   public boolean scoreboardVisible;
   private float textY;
   private Game game;
   public ArrayList<Integer> leftResults;
   private float textX;
   private com.badlogic.gdx.graphics.g2d.f_2[] flagSprites;
   private com.badlogic.gdx.graphics.g2d.i_2 whiteCircle;
   private com.badlogic.gdx.graphics.g2d.i_2 whiteCross;
   private com.badlogic.gdx.graphics.g2d.b_2 font;
   private Player2 leftPlayer;
   public ArrayList<Integer> rightResults;
   private com.badlogic.gdx.graphics.g2d.i_2 emptyCircle;

   public Hud(Player2 left, Player2 right) {
      this.font = new com.badlogic.gdx.graphics.g2d.b_2();
      this.game = (Game)Gdx.app.getListener();
      this.game.font.A().f().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

      this.leftPlayer = left;
      this.rightPlayer = right;
      this.whiteCircle = this.game.assets.p("whiteCircle");
      this.whiteCross = this.game.assets.p("whiteCross");
      this.emptyCircle = this.game.assets.p("emptyCircle");
      this.leftResults = new ArrayList();
      this.rightResults = new ArrayList();
      com.badlogic.gdx.graphics.g2d.h_2.a_2 theFlag = null;
      boolean isUnlocked = this.game.prefs.getBoolean("isLogosUnlocked", false);
      if (isUnlocked) {
         if (left.team.flagged) {
            theFlag = this.game.assets.p(left.team.name + "Flag");
         } else if (right.team.flagged) {
            theFlag = this.game.assets.p(right.team.name + "Flag");
         }
      }

      if (theFlag != null) {
         this.flagSprites = new com.badlogic.gdx.graphics.g2d.f_2[4];

         for(int i = 0; i < this.flagSprites.length; ++i) {
            this.flagSprites[i] = new com.badlogic.gdx.graphics.g2d.f_2(theFlag);
         }

         this.flagSprites[0].I(30.0F, 3.0F);
         this.flagSprites[1].I(440.0F - this.flagSprites[0].v() - 30.0F, 3.0F);
         this.flagSprites[2].I(30.0F, 782.0F - this.flagSprites[2].r() - 3.0F);
         this.flagSprites[2].G();
         this.flagSprites[2].y(180.0F);
         this.flagSprites[3].I(440.0F - this.flagSprites[0].v() - 30.0F, 782.0F - this.flagSprites[2].r() - 3.0F);
         this.flagSprites[3].G();
         this.flagSprites[3].y(180.0F);
      }

   }

   public void render(com.badlogic.gdx.graphics.g2d.g_2 batch) {
      if (this.scoreboardVisible) {
         this.game.font.n(this.game.batch, this.game.strings.get(this.rightPlayer.team.labelKey), 10.0F, 588.0F);

         int icoX;
         for(icoX = 0; icoX < 5; ++icoX) {
            Texture circleTexture = this.emptyCircle.f();
            float rowY = (float)(535 - icoX * 29);
            batch.z(circleTexture, 70.0F, rowY, (float)(this.emptyCircle.c() / 2), (float)(this.emptyCircle.b() / 2), (float)this.emptyCircle.c(), (float)this.emptyCircle.b(), 1.0F, 1.0F, 90.0F, this.emptyCircle.d(), this.emptyCircle.e(), this.emptyCircle.c(), this.emptyCircle.b(), false, false);
            if (!this.rightResults.isEmpty() && icoX < this.rightResults.size()) {
               if ((Integer)this.rightResults.get(icoX) == 0) {
                  batch.z(this.whiteCross.f(), 70.0F, rowY, (float)(this.whiteCross.c() / 2), (float)(this.whiteCross.b() / 2), (float)this.whiteCross.c(), (float)this.whiteCross.b(), 1.0F, 1.0F, 90.0F, this.whiteCross.d(), this.whiteCross.e(), this.whiteCross.c(), this.whiteCross.b(), false, false);
               } else {
                  batch.z(this.whiteCircle.f(), 70.0F, rowY, (float)(this.whiteCircle.c() / 2), (float)(this.whiteCircle.b() / 2), (float)this.whiteCircle.c(), (float)this.whiteCircle.b(), 1.0F, 1.0F, 90.0F, this.whiteCircle.d(), this.whiteCircle.e(), this.whiteCircle.c(), this.whiteCircle.b(), false, false);
               }
            }
         }

         if (this.tiebreak) {
            batch.z(this.emptyCircle.f(), 100.0F, 535.0F, (float)(this.emptyCircle.c() / 2), (float)(this.emptyCircle.b() / 2), (float)this.emptyCircle.c(), (float)this.emptyCircle.b(), 1.0F, 1.0F, 90.0F, this.emptyCircle.d(), this.emptyCircle.e(), this.emptyCircle.c(), this.emptyCircle.b(), false, false);
            if (this.rightResults.size() == 6) {
               if ((Integer)this.rightResults.get(this.rightResults.size() - 1) == 0) {
                  batch.z(this.whiteCross.f(), 100.0F, 535.0F, (float)(this.whiteCross.c() / 2), (float)(this.whiteCross.b() / 2), (float)this.whiteCross.c(), (float)this.whiteCross.b(), 1.0F, 1.0F, 90.0F, this.whiteCross.d(), this.whiteCross.e(), this.whiteCross.c(), this.whiteCross.b(), false, false);
               } else {
                  batch.z(this.whiteCircle.f(), 100.0F, 535.0F, (float)(this.whiteCircle.c() / 2), (float)(this.whiteCircle.b() / 2), (float)this.whiteCircle.c(), (float)this.whiteCircle.b(), 1.0F, 1.0F, 90.0F, this.whiteCircle.d(), this.whiteCircle.e(), this.whiteCircle.c(), this.whiteCircle.b(), false, false);
               }
            }
         }

         this.game.font.n(this.game.batch, this.game.strings.get(this.leftPlayer.team.labelKey), 10.0F, 204.0F);

         for(icoX = 0; icoX < 5; ++icoX) {
            Texture circleTexture = this.emptyCircle.f();
            float rowY = (float)(341 - icoX * 29);
            batch.z(circleTexture, 70.0F, rowY, (float)(this.emptyCircle.c() / 2), (float)(this.emptyCircle.b() / 2), (float)this.emptyCircle.c(), (float)this.emptyCircle.b(), 1.0F, 1.0F, 90.0F, this.emptyCircle.d(), this.emptyCircle.e(), this.emptyCircle.c(), this.emptyCircle.b(), false, false);
            if (!this.leftResults.isEmpty() && icoX < this.leftResults.size()) {
               if ((Integer)this.leftResults.get(icoX) == 0) {
                  batch.z(this.whiteCross.f(), 70.0F, rowY, (float)(this.whiteCross.c() / 2), (float)(this.whiteCross.b() / 2), (float)this.whiteCross.c(), (float)this.whiteCross.b(), 1.0F, 1.0F, 90.0F, this.whiteCross.d(), this.whiteCross.e(), this.whiteCross.c(), this.whiteCross.b(), false, false);
               } else {
                  batch.z(this.whiteCircle.f(), 70.0F, rowY, (float)(this.whiteCircle.c() / 2), (float)(this.whiteCircle.b() / 2), (float)this.whiteCircle.c(), (float)this.whiteCircle.b(), 1.0F, 1.0F, 90.0F, this.whiteCircle.d(), this.whiteCircle.e(), this.whiteCircle.c(), this.whiteCircle.b(), false, false);
               }
            }
         }

         if (this.tiebreak) {
            batch.z(this.emptyCircle.f(), 100.0F, 341.0F, (float)(this.emptyCircle.c() / 2), (float)(this.emptyCircle.b() / 2), (float)this.emptyCircle.c(), (float)this.emptyCircle.b(), 1.0F, 1.0F, 90.0F, this.emptyCircle.d(), this.emptyCircle.e(), this.emptyCircle.c(), this.emptyCircle.b(), false, false);
            if (this.leftResults.size() == 6) {
               if ((Integer)this.leftResults.get(this.leftResults.size() - 1) == 0) {
                  batch.z(this.whiteCross.f(), 100.0F, 341.0F, (float)(this.whiteCross.c() / 2), (float)(this.whiteCross.b() / 2), (float)this.whiteCross.c(), (float)this.whiteCross.b(), 1.0F, 1.0F, 90.0F, this.whiteCross.d(), this.whiteCross.e(), this.whiteCross.c(), this.whiteCross.b(), false, false);
               } else {
                  batch.z(this.whiteCircle.f(), 100.0F, 341.0F, (float)(this.whiteCircle.c() / 2), (float)(this.whiteCircle.b() / 2), (float)this.whiteCircle.c(), (float)this.whiteCircle.b(), 1.0F, 1.0F, 90.0F, this.whiteCircle.d(), this.whiteCircle.e(), this.whiteCircle.c(), this.whiteCircle.b(), false, false);
               }
            }
         }
      } else {
         this.font.h(this.game.font, this.game.strings.get(this.rightPlayer.team.labelKey));
         this.textX = 220.0F - this.font.d / 2.0F;
         this.textY = this.font.e / 2.0F + 504.51614F;
         this.game.font.p(batch, this.font, this.textX, this.textY);
         this.font.h(this.game.font, this.game.strings.get(this.leftPlayer.team.labelKey));
         this.textX = 220.0F - this.font.d / 2.0F;
         this.textY = this.font.e / 2.0F + 279.2857F;
         this.game.font.p(batch, this.font, this.textX, this.textY);
         this.font.h(this.game.font, String.valueOf(this.rightPlayer.team.score));
         this.textX = (22.0F - this.font.d) / 2.0F + 209.52382F;
         this.textY = this.font.e / 2.0F + 422.7027F;
         this.game.font.p(batch, this.font, this.textX, this.textY);
         this.font.h(this.game.font, String.valueOf(this.leftPlayer.team.score));
         this.textX = (22.0F - this.font.d) / 2.0F + 209.52382F;
         this.textY = this.font.e / 2.0F + 363.72092F;
         this.game.font.p(batch, this.font, this.textX, this.textY);
         this.game.font.n(batch, this.game.strings.get(this.timeText), 20.0F, 422.7027F);
      }

      if (this.flagSprites != null) {
         for(int i = 0; i < this.flagSprites.length; ++i) {
            this.flagSprites[i].p(this.game.batch, 0.3F);
         }
      }

   }

   public void setTime(int timeSeconds) {
      this.timeText = "الوقت : ";
      if (timeSeconds < 10) {
         this.timeText = this.timeText + Integer.toString(0);
      }

      this.timeText += Integer.toString(timeSeconds);
   }

   public void addLeftResult(int beats) {
      this.leftResults.add(beats);
   }

   public void addRightResult(int beats) {
      this.rightResults.add(beats);
   }

   public void setScoreboardVisible(boolean visible) {
      this.scoreboardVisible = visible;
   }
}
