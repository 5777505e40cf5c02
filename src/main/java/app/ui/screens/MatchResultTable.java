/*
 * Builds the end-of-match panel, with one row for the score and one for a coin message, and adds
 * the coins earned to the stored total. In mode "com", a home win earns 2 coins and adds 1 to
 * MatchWins, a draw earns 1 and a loss earns 0. Any other mode earns 1 coin whatever the score.
 */
package app.ui.screens;

import core.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import game.Team;

public class MatchResultTable extends Table {
    /**
     * Coins granted by this result. The value is final once the constructor returns and has
     * already been added to numberOfCoins.
     */
    public int coinsEarned = 0;


    public MatchResultTable(Team home, Team away, String mode) {
        final Game game = (Game) Gdx.app.getApplicationListener();
        setBackground(new TextureRegionDrawable(game.atlas.findRegion("resultTable")));

        // The away side is shown first: with home 3 and away 1, the line reads away name, 1 - 3,
        // home name.
        add(new Label(game.strings.get(away.name + "   " + away.goals + " - " + home.goals + "   " + home.name),
                new Label.LabelStyle(game.font, Color.WHITE))).height(68);
        row();

        if (mode.equals("com")) {
            if (home.goals > away.goals) {
                coinsEarned += 2;
                game.preferences.putInteger("MatchWins",
                        game.preferences.getInteger("MatchWins") + 1);
            } else if (home.goals == away.goals) {
                coinsEarned++;
            }
        } else coinsEarned++;
        String message = "";
        switch (coinsEarned) {
            case 1:
                message = "تهانينا!  لقد حصلت على عملة نقدية واحدة.";
                break;
            case 2:
                message = "تهانينا! لقد حصلت على عملتين نقديتين.";
                break;
            case 3:
                message = "تهانينا! لقد حصلت على ثلاث عملات نقدية.";
                break;
            // Any count without its own message, including 0 after a loss, is set back to 0, so
            // nothing is added.
            default:
                message = "لسوء الحظ!  لم تحصل على أي عملة نقدية.";
                coinsEarned = 0;
                break;
        }

        add(new Label(game.strings.get(message), new Label.LabelStyle(game.smallFont, Color.WHITE))).height(74);

        // The award is written each time a table is constructed, so building a second table for
        // the same match adds the coins again.
        int currentNumberOfCoins = game.preferences.getInteger("numberOfCoins");
        game.preferences.putInteger("numberOfCoins", currentNumberOfCoins + coinsEarned);
    }
}
