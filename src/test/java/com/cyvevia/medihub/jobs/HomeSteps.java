package com.cyvevia.medihub.jobs;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvevia.medihub.AppDriver;
import com.cyvevia.medihub.Model.ExpandedMenuModel;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.HexagonItemView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;

/** Steps on the home screen and its drawer, shared by the home and navigation tests. */
final class HomeSteps {

    private HomeSteps() {
    }

    /** Signs in and waits until the home screen greets the member. */
    static void home(AppDriver app, String company, String user, String password, String greeting) {
        app.login(company, user, password);
        app.waitForText(greeting);
    }

    /**
     * Signs in, then taps OK on the first-login dialog (the home screen may show it twice while it
     * loads) and on the bank notice that follows, until the screen has settled.
     */
    static void ready(AppDriver app, String company, String user, String password, String greeting, String bankNotice) {
        home(app, company, user, password, greeting);
        app.waitForText("You have signed in successfully.");
        settle(app, "You have signed in successfully.", bankNotice);
    }

    /**
     * Waits until no progress dialog has shown for a while (the screen's requests are done),
     * tapping OK on any dialog showing one of the notices meanwhile.
     */
    static void settle(AppDriver app, String... notices) {
        int quiet = 0;
        for (int i = 0; i < 400 && quiet < 30; i++) {
            app.idle();
            String texts = app.texts();
            boolean notice = false;
            for (String n : notices) notice |= texts.contains(n);
            if (notice) {
                app.clickText("OK");
                quiet = 0;
            } else if (loading()) {
                quiet = 0;
            } else {
                quiet++;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        if (quiet < 30) throw new AssertionError("the screen did not settle; it shows: " + app.texts());
    }

    private static boolean loading() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof android.app.ProgressDialog && dialog.isShowing()) return true;
        }
        return false;
    }

    /** Closes every dialog still showing, as Back would. */
    static void dismissDialogs(AppDriver app) {
        for (int round = 0; round < 5; round++) {
            app.idle();
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing()) dialog.dismiss();
            }
        }
        app.idle();
    }

    /** The titles of the home tiles, row by row. */
    static List<String> tiles(AppDriver app) {
        List<String> titles = new ArrayList<>();
        for (int id : new int[]{R.id.ll_row_grid_1, R.id.ll_row_grid_2, R.id.ll_row_grid_3, R.id.ll_row_grid_4, R.id.ll_row_grid_5}) {
            ViewGroup row = app.view(id);
            if (row.getVisibility() != View.VISIBLE) continue;
            for (int i = 0; i < row.getChildCount(); i++) {
                if (row.getChildAt(i) instanceof HexagonItemView) titles.add(title(row.getChildAt(i)));
            }
        }
        return titles;
    }

    /** The titles of the tiles in a sub-panel (clinics, claims) now open. */
    static List<String> subTiles(AppDriver app, int panel) {
        List<String> titles = new ArrayList<>();
        collectTiles(app.view(panel), titles);
        return titles;
    }

    private static void collectTiles(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof HexagonItemView) {
            out.add(title(view));
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTiles(group.getChildAt(i), out);
        }
    }

    private static String title(View tile) {
        List<TextView> texts = new ArrayList<>();
        findTexts(tile, texts);
        return texts.isEmpty() ? "" : texts.get(0).getText().toString();
    }

    private static void findTexts(View view, List<TextView> out) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add((TextView) view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) findTexts(group.getChildAt(i), out);
        }
    }

    /** The drawer's entries, in order. */
    static List<String> drawerEntries(AppDriver app) {
        ExpandableListAdapter adapter = ((ExpandableListView) app.activity.findViewById(R.id.navigationmenu)).getExpandableListAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getGroupCount(); i++) names.add(((ExpandedMenuModel) adapter.getGroup(i)).getMenuName());
        return names;
    }

    /** Taps the drawer entry with this label. */
    static void drawer(AppDriver app, String entry) {
        ExpandableListView list = app.activity.findViewById(R.id.navigationmenu);
        int position = drawerEntries(app).indexOf(entry);
        assertTrue("no drawer entry " + entry + " in " + drawerEntries(app), position >= 0);
        list.performItemClick(null, position, position);
        app.idle();
        // The tap closes the drawer, which slides out frame by frame as the screen is drawn.
        DrawerLayout drawer = app.activity.findViewById(R.id.drawer_layout);
        Canvas frame = new Canvas(Bitmap.createBitmap(drawer.getWidth(), drawer.getHeight(), Bitmap.Config.ARGB_8888));
        app.waitFor("the drawer to close", () -> {
            app.activity.getWindow().getDecorView().draw(frame);
            return !drawer.isDrawerVisible(GravityCompat.START);
        });
    }

    /** A finger's tap on the view: down and up at one point. */
    static void tap(AppDriver app, View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        app.idle();
    }

    /** Scrolls the list to the row at the position and taps it (in a dialog when one shows). */
    static void tapRow(AppDriver app, int listId, int position) {
        RecyclerView list = app.view(listId);
        list.scrollToPosition(position);
        app.waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        long now = SystemClock.uptimeMillis();
        float x = row.getLeft() + 5, y = row.getTop() + 5;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        app.idle();
    }

    /** Picks the bank with this id from the bank field's drop-down list, as a member's tap does. */
    static void chooseBank(AppDriver app, String bankId) {
        AutoCompleteTextView field = app.view(R.id.actBankId);
        ListAdapter adapter = field.getAdapter();
        assertNotNull("no bank list", adapter);
        // Typing filters the list the field offers.
        field.setText(bankId);
        app.waitFor("the bank list", () -> adapter.getCount() > 0);
        android.widget.ListView list = new android.widget.ListView(app.activity);
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            String text = ((TextView) row).getText().toString();
            if (text.startsWith(bankId + "-")) {
                field.setText(text);
                field.getOnItemClickListener().onItemClick(list, row, i, i);
                app.idle();
                return;
            }
        }
        throw new AssertionError("no bank " + bankId + " in the list");
    }
}
