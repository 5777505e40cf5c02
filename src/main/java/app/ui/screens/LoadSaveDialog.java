/*
 * Shows fifteen league save slots read from preferences and lets the player pick one, then load
 * it, save over it or delete it. The caller decides the main button's role: a LeagueMenuScreen
 * caller makes it a save, and any other caller makes it a load. Save and delete first dim the
 * window and open a ChoiceDialog on the caller's stage. The static state field is set to 3 or 4
 * beforehand, and handleAction branches on it: it clears the slot itself for a delete and hands
 * every other case to owner. selectedSlot is shared by the slot listeners, both buttons and
 * handleAction.
 */
package app.ui.screens;

import core.Game;
import app.widgets.BackButton;
import app.widgets.LabelButton;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import game.Team;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import app.screens.FadeTransitionScreen;
import app.screens.GameScreenBase;
import app.screens.LeagueMenuScreen;
import app.screens.LeagueScreen;
import app.screens.ScreenBase;

public class LoadSaveDialog extends ScreenBase {
    /**
     * Receives handleAction for every pending confirmation except a delete.
     */
    private GameScreenBase owner;
    private Game game;
    private Dialog window;
    /**
     * Index into slots of the highlighted slot. It starts at 0 and changes only when a slot is
     * touched.
     */
    public int selectedSlot = 0;
    private EmptyDataPanel[] slots;

    /**
     * screen is the caller. Its type picks save or load mode, its stage hosts the confirmation
     * dialogs, and its removeBackground runs when the back button is pressed.
     */
    public LoadSaveDialog(final ScreenBase screen, GameScreenBase owner) {
        this.owner = owner;
        game = (Game) Gdx.app.getApplicationListener();

        background = new Image(game.atlas.findRegion("Black-Rectangle"));
        Window.WindowStyle windowStyle = new Window.WindowStyle();
        windowStyle.background = new TextureRegionDrawable(game.atlas.findRegion("loadSaveWindow"));
        windowStyle.titleFont = game.font;
        window = new Dialog(game.strings.get("الدوريات"), windowStyle);
        window.getTitleTable().padLeft(215).padBottom(-30);
        window.row();

        Table content = new Table();
        content.top().center();
        content.setClip(true);
        window.add(content);
        BackButton backButton = new BackButton();
        content.add(backButton).center().colspan(2).padTop(7).padBottom(-40);
        content.row();

        Table slotList = new Table();
        ScrollPane.ScrollPaneStyle scrollPaneStyle = new ScrollPane.ScrollPaneStyle();
        scrollPaneStyle.vScrollKnob = new SpriteDrawable(new Sprite(game.atlas.findRegion("scrollBarre")));

        final ScrollPane scrollPane = new ScrollPane(slotList, scrollPaneStyle);
        scrollPane.setFlickScroll(true);
        scrollPane.setScrollingDisabled(false, false);
        scrollPane.setOverscroll(true, false);
        scrollPane.setSize(251, 209);
        content.add(scrollPane).width(251).height(209).colspan(2).bottom().padTop(5);
        content.row();

        // The label starts with the load wording and switches to the save wording for a
        // LeagueMenuScreen caller. The load button's handler branches on the same instanceof test.
        String action = "تحميل";
        if (screen instanceof LeagueMenuScreen)
            action = "حفظ";
        final Actor deleteButton = new LabelButton("حذف", game.smallFont, Color.WHITE, "loadTR");
        final LabelButton loadButton = new LabelButton(action, game.smallFont, Color.WHITE, "load");
        content.add(deleteButton).padLeft(30).padBottom(5);
        content.add(loadButton);

        // Slot i stores its team under the key teamSelected followed by i, so slot 3 reads
        // teamSelected3.
        slots = new EmptyDataPanel[15];
        for (int i = 0; i < slots.length; i++) {
            slots[i] = new EmptyDataPanel(game);
            slotList.add(slots[i]);
            slotList.row().padRight(5);

            final int slotIndex = i;
            slots[i].addListener(new EventListener() {
                @Override
                public boolean handle(Event event) {
                    // InputEvent's toString returns its type name, so only touch-down events
                    // change the selection. The touched slot gets the highlighted texture and
                    // every other slot is reset, leaving only that one highlighted. Returning
                    // false leaves the event unhandled for other listeners.
                    if (event.toString().equals("touchDown")) {
                        slots[slotIndex].setBackground(new TextureRegionDrawable(game.atlas.findRegion("itemSavedTable2")));
                        selectedSlot = slotIndex;
                        for (int j = 0; j < slots.length; j++) {
                            if (j != slotIndex)
                                slots[j].setBackground(new TextureRegionDrawable(game.atlas.findRegion("itemSavedTable")));
                        }
                    }
                    return false;
                }
            });

            Team team = game.preferences.getTeam("teamSelected" + i);

            // An occupied slot is cleared and rebuilt as a right-aligned label, a 10-pixel spacer
            // and the team flag. An empty slot keeps whatever EmptyDataPanel sets up.
            if (team != null) {
                slots[i].reset();
                slots[i].pack();
                // The number shown is i + 1, so slot 0 appears as league 1.
                Label label = new Label(game.strings.get("دوري " + (i + 1) + " - " + team.name),
                        new Label.LabelStyle(game.smallFont, Color.WHITE));
                label.setAlignment(Align.right);
                slots[i].add(label).width(145).height(45);
                slots[i].add().width(10).height(45);
                Actor flag = new Image(game.atlas.findRegion(team.code + "Flag"));
                // The flag keeps its proportions at 40 pixels high: a 60 by 40 region gives an
                // aspect ratio of 1.5 and a width of 60.
                float aspectRatio = flag.getWidth() / flag.getHeight();
                slots[i].add(flag).height(40).width(aspectRatio * 40).padBottom(1).padLeft(5);
            }
        }
        // Highlights slot 0 at start, matching the initial value of selectedSlot.
        slots[selectedSlot].setBackground(new TextureRegionDrawable(game.atlas.findRegion("itemSavedTable2")));

        loadButton.addCaptureListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The team is looked up at click time, so a delete made since the dialog opened is
                // taken into account.
                Team teamSelected = game.preferences.getTeam("teamSelected" + selectedSlot);
                if (screen instanceof LeagueMenuScreen) {
                    LeagueMenuScreen menu = (LeagueMenuScreen) screen;
                    // An empty slot needs no overwrite check: the league settings are initialised
                    // and the game fades straight to the league screen.
                    if (teamSelected == null) {
                        menu.initLigaSettings(game.preferences);
                        game.setScreen(new FadeTransitionScreen(menu, new LeagueScreen(game)));
                        return false;
                    }
                    // An occupied slot asks for confirmation before saving. confirmSave sets state
                    // 3, so handleAction passes the confirmed save on to owner.
                    addBackground();
                    confirmSave(menu);
                } else {
                    // In load mode an empty slot does nothing. An occupied one stores its index
                    // under liga before the league screen opens.
                    if (teamSelected != null) {
                        if (game.preferences.getBoolean("sound.enabled", true))
                            game.assets.get("audio/nextButton.wav", Sound.class).play();
                        game.preferences.putInteger("liga", selectedSlot);
                        game.setScreen(new FadeTransitionScreen(game.getScreen(), new LeagueScreen(game)));
                    }
                }
                return false;
            }
        });

        deleteButton.addListener(new EventListener() {
            @Override
            public boolean handle(Event event) {
                // Delete is offered only on touch-down and only for an occupied slot.
                if (event.toString().equals("touchDown")
                        && game.preferences.getTeam("teamSelected" + selectedSlot) != null) {
                    addBackground();
                    confirmDelete(screen);
                }
                return false;
            }
        });

        backButton.addCaptureListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (game.preferences.getBoolean("sound.enabled", true))
                    game.assets.get("audio/backButton.wav", Sound.class).play();
                // Removes the caller's dim layer before this window is hidden.
                screen.removeBackground();
                dismiss();
                return super.touchDown(event, x, y, pointer, button);
            }
        });
    }

    private void confirmDelete(ScreenBase screen) {
        // State 4 marks a pending delete for handleAction, so it is set before the confirmation is
        // shown.
        state = 4;
        ChoiceDialog dialog = new ChoiceDialog("حذف",
                "هذا الدوري؟\n" + "هل أنت متأكد أنك تريد حذف", false, this);
        dialog.addContent(screen.stage);
    }

    private void confirmSave(ScreenBase screen) {
        // State 3 marks a pending save, which handleAction passes on to owner.
        state = 3;
        ChoiceDialog dialog = new ChoiceDialog("حفظ",
                "هذا الدوري بدوري جديد؟\n" + "هل أنت متأكد أنك تريد استبدال", false, this);
        dialog.addContent(screen.stage);
    }

    @Override
    public void handleAction() {
        // For a delete, the panel is rebuilt with the grey placeholder label, and the five keys
        // for the slot are cleared. Each key is a base name with the slot index appended, so slot
        // 2 clears teamsOfLiga10002, teamsOfLiga20002 and team_22.
        if (state == 4) {
            slots[selectedSlot].reset();
            Label label = new Label(game.strings.get("---- لا توجد بيانات ----"),
                    new Label.LabelStyle(game.greyFont, new Color(0.84705883f, 0.84313726f, 0.84313726f, 1.0f)));
            label.setAlignment(Align.center);
            slots[selectedSlot].add(label).width(200).height(45);

            game.preferences.putTeam("teamSelected" + selectedSlot, null);
            game.preferences.putTeams("teamsOfLiga1000" + selectedSlot, null);
            game.preferences.putTeams("teamsOfLiga2000" + selectedSlot, null);
            game.preferences.putInteger("modeTable" + selectedSlot, 0);
            game.preferences.putTeam("team_2" + selectedSlot, null);
        } else owner.handleAction();
    }

    /**
     * Lays the Black-Rectangle image over this window while a confirmation dialog is open on top.
     */
    public void addBackground() {
        window.addActor(background);
    }

    public void removeBackground() {
        window.removeActor(background);
    }

    public void show(Stage stage) {
        window.show(stage);
    }

    public void dismiss() {
        window.hide();
    }
}
