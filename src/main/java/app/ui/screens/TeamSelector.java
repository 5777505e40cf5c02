package app.ui.screens;

import app.core.Game;
import game.Team;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.c_2;

public class TeamSelector extends c_2 {
    private Label descriptionLabel;
    private c_2 teamList;

    private Team selected;

    public TeamSelector(String header, Team[] teams, String key) {

        Game game = (Game) y0.i_2.a.W();
        x1(new d2.l_2(game.atlas.p("teamsTable")));
        W0(new Label(game.bundle.g(header), new Label.LabelStyle(game.labelFont, new Color(0.42745098f, 0.95686275f, 0.83529411f, 1f)))).k(30);
        w1();

        teamList = new c_2();
        ScrollPane scrollList = new ScrollPane(teamList);
        scrollList.s1(false, true);

        populateTeams(teams, game, key);

        W0(scrollList).k(80);
        w1();

        descriptionLabel = new Label(game.bundle.g(selected.labelKey), new Label.LabelStyle(game.labelFont, Color.e));
        W0(descriptionLabel).k(28);
    }

    private void populateTeams(Team[] teams, Game game, String key) {
        teamList.u1();

        // initialise first item as selected item
        selected = teams[0];
        game.prefs.putTeam(key, selected);

        c_2[] teamsTable = new c_2[teams.length];
        for (int team = 0; team < teamsTable.length; ++team) {
            teamsTable[team] = new c_2();
            teamsTable[team].Z0(new d2.l_2(game.atlas.p(teams[team].imageName)));
            ImageButton selectButton = new ImageButton(new d2.l_2(game.atlas.p("noSelect")));
            teamsTable[team].W0(selectButton);
            final int index = team;
            teamsTable[team].s(new a2.d_2() {
                @Override
                public boolean a(a2.c_2 event) {
                    if (event.toString().equals("touchDown")) {
                        selected = teams[index];
                        game.prefs.putTeam(key, selected);
                        if (descriptionLabel != null) descriptionLabel.J0(game.bundle.g(selected.labelKey));

                        teamsTable[index].u1();
                        teamsTable[index].W0(new ImageButton(new d2.l_2(game.atlas.p("select"))));
                        for (int reset = 0; reset < teamsTable.length; ++reset) {
                            if (reset != index) {
                                teamsTable[reset].u1();
                                teamsTable[reset].W0(new ImageButton(new d2.l_2(game.atlas.p("noSelect"))));
                            }
                        }
                    }
                    return false;
                }
            });
            teamList.W0(teamsTable[team]);
        }
        teamsTable[0].u1();
        teamsTable[0].W0(new ImageButton(new d2.l_2(game.atlas.p("select"))));
    }
}
