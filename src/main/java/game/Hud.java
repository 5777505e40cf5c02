/*
 * Draws the match overlay in one of two layouts chosen by scoreboardVisible. The scoreboard shows
 * each team's name above five result slots, plus a sixth slot in a tiebreak, filled from the lists
 * that addLeftResult and addRightResult append to. The other layout centres team names and goal
 * counts and shows the time label built by setTime. When logos are unlocked and a team is home,
 * four faint copies of its flag are drawn at the corners of the 440 by 782 area in either layout.
 * Right-side items sit higher on screen than left-side ones.
 */
package game;

import core.Game;
import com.badlogic.gdx.graphics.Texture;
import java.util.ArrayList;
import com.badlogic.gdx.Gdx;

public class Hud {
   private Player rightPlayer;
   /**
    * When true, render adds a sixth slot per team in the scoreboard.
    */
   public boolean tiebreak;
   private String timeText = "";
   public boolean scoreboardVisible;
   private float textY;
   private Game game;
   /**
    * Appended in order; render shows the first five in the rows and the sixth in the tiebreak
    * slot. A 0 is drawn as a cross, any other value as a filled circle.
    */
   public ArrayList<Integer> leftResults;
   private float textX;
   private com.badlogic.gdx.graphics.g2d.Sprite[] flagSprites;
   private com.badlogic.gdx.graphics.g2d.TextureRegion whiteCircle;
   private com.badlogic.gdx.graphics.g2d.TextureRegion whiteCross;
   private com.badlogic.gdx.graphics.g2d.GlyphLayout layout;
   private Player leftPlayer;
   public ArrayList<Integer> rightResults;
   private com.badlogic.gdx.graphics.g2d.TextureRegion emptyCircle;

   public Hud(Player left, Player right) {
      this.layout = new com.badlogic.gdx.graphics.g2d.GlyphLayout();
      this.game = (Game)Gdx.app.getApplicationListener();
      // Linear filtering on the font texture smooths text drawn at a scale other than its native
      // size.
      this.game.font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

      this.leftPlayer = left;
      this.rightPlayer = right;
      // Regions are looked up once by name; the draw calls in render use their texture coordinates
      // and sizes.
      this.whiteCircle = this.game.atlas.findRegion("whiteCircle");
      this.whiteCross = this.game.atlas.findRegion("whiteCross");
      this.emptyCircle = this.game.atlas.findRegion("emptyCircle");
      this.leftResults = new ArrayList();
      this.rightResults = new ArrayList();
      com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion theFlag = null;
      // Flags need the isLogosUnlocked preference and a home team. The left team is checked first,
      // so if both are home its flag is used. A missing region leaves flagSprites null, and no
      // flags are drawn.
      boolean isUnlocked = this.game.preferences.getBoolean("isLogosUnlocked", false);
      if (isUnlocked) {
         if (left.team.isHome) {
            theFlag = this.game.atlas.findRegion(left.team.code + "Flag");
         } else if (right.team.isHome) {
            theFlag = this.game.atlas.findRegion(right.team.code + "Flag");
         }
      }

      if (theFlag != null) {
         this.flagSprites = new com.badlogic.gdx.graphics.g2d.Sprite[4];

         for(int i = 0; i < this.flagSprites.length; ++i) {
            this.flagSprites[i] = new com.badlogic.gdx.graphics.g2d.Sprite(theFlag);
         }

         // Copies go to the four corners: the bottom ones 30 px in from the sides and 3 px up, the
         // top ones the same distance below 782 and turned 180 degrees about their centre. Every
         // copy shares one region, so sprite 0's width is valid for the right column.
         this.flagSprites[0].setPosition(30.0F, 3.0F);
         this.flagSprites[1].setPosition(440.0F - this.flagSprites[0].getWidth() - 30.0F, 3.0F);
         this.flagSprites[2].setPosition(30.0F, 782.0F - this.flagSprites[2].getHeight() - 3.0F);
         this.flagSprites[2].setOriginCenter();
         this.flagSprites[2].rotate(180.0F);
         this.flagSprites[3].setPosition(440.0F - this.flagSprites[0].getWidth() - 30.0F, 782.0F - this.flagSprites[2].getHeight() - 3.0F);
         this.flagSprites[3].setOriginCenter();
         this.flagSprites[3].rotate(180.0F);
      }

   }

   /**
    * Team names and flags go through game.batch, while the slots and the other layout use the
    * batch argument.
    */
   public void render(com.badlogic.gdx.graphics.g2d.Batch batch) {
      if (this.scoreboardVisible) {
         this.game.font.draw(this.game.batch, this.game.strings.get(this.rightPlayer.team.name), 10.0F, 588.0F);

         int row;
         // Rows step down 29 px at a time from y 535, giving 535, 506, 477, 448 and 419. Each slot
         // draws the empty circle first and, for an index the list holds, a cross or filled circle
         // on top, all rotated 90 degrees about the region centre.
         for(row = 0; row < 5; ++row) {
            Texture circleTexture = this.emptyCircle.getTexture();
            float rowY = (float)(535 - row * 29);
            batch.draw(circleTexture, 70.0F, rowY, (float)(this.emptyCircle.getRegionWidth() / 2), (float)(this.emptyCircle.getRegionHeight() / 2), (float)this.emptyCircle.getRegionWidth(), (float)this.emptyCircle.getRegionHeight(), 1.0F, 1.0F, 90.0F, this.emptyCircle.getRegionX(), this.emptyCircle.getRegionY(), this.emptyCircle.getRegionWidth(), this.emptyCircle.getRegionHeight(), false, false);
            if (!this.rightResults.isEmpty() && row < this.rightResults.size()) {
               if (this.rightResults.get(row) == 0) {
                  batch.draw(this.whiteCross.getTexture(), 70.0F, rowY, (float)(this.whiteCross.getRegionWidth() / 2), (float)(this.whiteCross.getRegionHeight() / 2), (float)this.whiteCross.getRegionWidth(), (float)this.whiteCross.getRegionHeight(), 1.0F, 1.0F, 90.0F, this.whiteCross.getRegionX(), this.whiteCross.getRegionY(), this.whiteCross.getRegionWidth(), this.whiteCross.getRegionHeight(), false, false);
               } else {
                  batch.draw(this.whiteCircle.getTexture(), 70.0F, rowY, (float)(this.whiteCircle.getRegionWidth() / 2), (float)(this.whiteCircle.getRegionHeight() / 2), (float)this.whiteCircle.getRegionWidth(), (float)this.whiteCircle.getRegionHeight(), 1.0F, 1.0F, 90.0F, this.whiteCircle.getRegionX(), this.whiteCircle.getRegionY(), this.whiteCircle.getRegionWidth(), this.whiteCircle.getRegionHeight(), false, false);
               }
            }
         }

         // The tiebreak slot sits beside the top row at x 100 and is filled only when the list
         // holds exactly six results, using the last one.
         if (this.tiebreak) {
            batch.draw(this.emptyCircle.getTexture(), 100.0F, 535.0F, (float)(this.emptyCircle.getRegionWidth() / 2), (float)(this.emptyCircle.getRegionHeight() / 2), (float)this.emptyCircle.getRegionWidth(), (float)this.emptyCircle.getRegionHeight(), 1.0F, 1.0F, 90.0F, this.emptyCircle.getRegionX(), this.emptyCircle.getRegionY(), this.emptyCircle.getRegionWidth(), this.emptyCircle.getRegionHeight(), false, false);
            if (this.rightResults.size() == 6) {
               if (this.rightResults.get(this.rightResults.size() - 1) == 0) {
                  batch.draw(this.whiteCross.getTexture(), 100.0F, 535.0F, (float)(this.whiteCross.getRegionWidth() / 2), (float)(this.whiteCross.getRegionHeight() / 2), (float)this.whiteCross.getRegionWidth(), (float)this.whiteCross.getRegionHeight(), 1.0F, 1.0F, 90.0F, this.whiteCross.getRegionX(), this.whiteCross.getRegionY(), this.whiteCross.getRegionWidth(), this.whiteCross.getRegionHeight(), false, false);
               } else {
                  batch.draw(this.whiteCircle.getTexture(), 100.0F, 535.0F, (float)(this.whiteCircle.getRegionWidth() / 2), (float)(this.whiteCircle.getRegionHeight() / 2), (float)this.whiteCircle.getRegionWidth(), (float)this.whiteCircle.getRegionHeight(), 1.0F, 1.0F, 90.0F, this.whiteCircle.getRegionX(), this.whiteCircle.getRegionY(), this.whiteCircle.getRegionWidth(), this.whiteCircle.getRegionHeight(), false, false);
               }
            }
         }

         this.game.font.draw(this.game.batch, this.game.strings.get(this.leftPlayer.team.name), 10.0F, 204.0F);

         // The left team uses the same layout, with rows from 341 down to 225.
         for(row = 0; row < 5; ++row) {
            Texture circleTexture = this.emptyCircle.getTexture();
            float rowY = (float)(341 - row * 29);
            batch.draw(circleTexture, 70.0F, rowY, (float)(this.emptyCircle.getRegionWidth() / 2), (float)(this.emptyCircle.getRegionHeight() / 2), (float)this.emptyCircle.getRegionWidth(), (float)this.emptyCircle.getRegionHeight(), 1.0F, 1.0F, 90.0F, this.emptyCircle.getRegionX(), this.emptyCircle.getRegionY(), this.emptyCircle.getRegionWidth(), this.emptyCircle.getRegionHeight(), false, false);
            if (!this.leftResults.isEmpty() && row < this.leftResults.size()) {
               if (this.leftResults.get(row) == 0) {
                  batch.draw(this.whiteCross.getTexture(), 70.0F, rowY, (float)(this.whiteCross.getRegionWidth() / 2), (float)(this.whiteCross.getRegionHeight() / 2), (float)this.whiteCross.getRegionWidth(), (float)this.whiteCross.getRegionHeight(), 1.0F, 1.0F, 90.0F, this.whiteCross.getRegionX(), this.whiteCross.getRegionY(), this.whiteCross.getRegionWidth(), this.whiteCross.getRegionHeight(), false, false);
               } else {
                  batch.draw(this.whiteCircle.getTexture(), 70.0F, rowY, (float)(this.whiteCircle.getRegionWidth() / 2), (float)(this.whiteCircle.getRegionHeight() / 2), (float)this.whiteCircle.getRegionWidth(), (float)this.whiteCircle.getRegionHeight(), 1.0F, 1.0F, 90.0F, this.whiteCircle.getRegionX(), this.whiteCircle.getRegionY(), this.whiteCircle.getRegionWidth(), this.whiteCircle.getRegionHeight(), false, false);
               }
            }
         }

         if (this.tiebreak) {
            batch.draw(this.emptyCircle.getTexture(), 100.0F, 341.0F, (float)(this.emptyCircle.getRegionWidth() / 2), (float)(this.emptyCircle.getRegionHeight() / 2), (float)this.emptyCircle.getRegionWidth(), (float)this.emptyCircle.getRegionHeight(), 1.0F, 1.0F, 90.0F, this.emptyCircle.getRegionX(), this.emptyCircle.getRegionY(), this.emptyCircle.getRegionWidth(), this.emptyCircle.getRegionHeight(), false, false);
            if (this.leftResults.size() == 6) {
               if (this.leftResults.get(this.leftResults.size() - 1) == 0) {
                  batch.draw(this.whiteCross.getTexture(), 100.0F, 341.0F, (float)(this.whiteCross.getRegionWidth() / 2), (float)(this.whiteCross.getRegionHeight() / 2), (float)this.whiteCross.getRegionWidth(), (float)this.whiteCross.getRegionHeight(), 1.0F, 1.0F, 90.0F, this.whiteCross.getRegionX(), this.whiteCross.getRegionY(), this.whiteCross.getRegionWidth(), this.whiteCross.getRegionHeight(), false, false);
               } else {
                  batch.draw(this.whiteCircle.getTexture(), 100.0F, 341.0F, (float)(this.whiteCircle.getRegionWidth() / 2), (float)(this.whiteCircle.getRegionHeight() / 2), (float)this.whiteCircle.getRegionWidth(), (float)this.whiteCircle.getRegionHeight(), 1.0F, 1.0F, 90.0F, this.whiteCircle.getRegionX(), this.whiteCircle.getRegionY(), this.whiteCircle.getRegionWidth(), this.whiteCircle.getRegionHeight(), false, false);
               }
            }
         }
      } else {
         // Names are centred on x 220, half of the 440 width, and raised by half the layout height
         // to centre them vertically on fixed lines.
         this.layout.setText(this.game.font, this.game.strings.get(this.rightPlayer.team.name));
         this.textX = 220.0F - this.layout.width / 2.0F;
         this.textY = this.layout.height / 2.0F + 504.51614F;
         this.game.font.draw(batch, this.layout, this.textX, this.textY);
         this.layout.setText(this.game.font, this.game.strings.get(this.leftPlayer.team.name));
         this.textX = 220.0F - this.layout.width / 2.0F;
         this.textY = this.layout.height / 2.0F + 279.2857F;
         this.game.font.draw(batch, this.layout, this.textX, this.textY);
         this.layout.setText(this.game.font, String.valueOf(this.rightPlayer.team.goals));
         // Goals are centred in a 22 px box starting at x 209.52382, so a 10 px wide number lands
         // at 6 + 209.52382 = 215.52382.
         this.textX = (22.0F - this.layout.width) / 2.0F + 209.52382F;
         this.textY = this.layout.height / 2.0F + 422.7027F;
         this.game.font.draw(batch, this.layout, this.textX, this.textY);
         this.layout.setText(this.game.font, String.valueOf(this.leftPlayer.team.goals));
         this.textX = (22.0F - this.layout.width) / 2.0F + 209.52382F;
         this.textY = this.layout.height / 2.0F + 363.72092F;
         this.game.font.draw(batch, this.layout, this.textX, this.textY);
         // The time label shares the right goal count's height, at the left edge.
         this.game.font.draw(batch, this.game.strings.get(this.timeText), 20.0F, 422.7027F);
      }

      // Flags are drawn last at 0.3 alpha, over both layouts.
      if (this.flagSprites != null) {
         for(int i = 0; i < this.flagSprites.length; ++i) {
            this.flagSprites[i].draw(this.game.batch, 0.3F);
         }
      }

   }

   /**
    * Values under 10 get a leading 0, so 7 becomes 07 after the label and 42 stays 42; the whole
    * text is rebuilt on each call.
    */
   public void setTime(int timeSeconds) {
      this.timeText = "الوقت : ";
      if (timeSeconds < 10) {
         this.timeText = this.timeText + Integer.toString(0);
      }

      this.timeText += Integer.toString(timeSeconds);
   }

   public void addLeftResult(int result) {
      this.leftResults.add(result);
   }

   public void addRightResult(int result) {
      this.rightResults.add(result);
   }

   /**
    * Switches render between the scoreboard and the layout with names, goals and time.
    */
   public void setScoreboardVisible(boolean visible) {
      this.scoreboardVisible = visible;
   }
}
