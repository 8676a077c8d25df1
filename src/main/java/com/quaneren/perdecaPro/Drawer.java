/*
 * Runs the decision screen: options and factors are typed in and listed, the rate button builds a
 * weight list for the factors and one rank list per factor, and decide turns these into ranked
 * results that are shown and written as a session file. onCreate picks the storage directory,
 * gives it to the shared MyController and lists the session files already there. The session
 * list's context menu later uploads or deletes a session. decide reads the same list objects that
 * rate hands to the WeightageAdapters. A pending edit is held in a static flag plus two instance
 * fields, set by editor and used by add.
 */
package com.quaneren.perdecaPro;

import Adapters.DecisionAdapter;
import Adapters.OptionsAdapter;
import Adapters.SessionAdapter;
import Adapters.WeightageAdapter;
import AppController.MyController;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

public class Drawer extends Activity {
    /**
     * Static so that the static editor can set it; onCreate clears it because a static value
     * outlives a recreated activity.
     */
    public static boolean editing_opt_flag = false;
    /**
     * Together with editPosition, says which list and row a pending edit targets; these only
     * matter while editing_opt_flag is set.
     */
    private boolean editingOption;
    private int editPosition;
    private ArrayList<String> options = new ArrayList<String>();
    private ArrayList<String> factors = new ArrayList<String>();
    /**
     * One entered importance per factor, in factor order; rate replaces the list, and unset
     * entries fall back to the factor's position.
     */
    private ArrayList<Integer> weights = new ArrayList<Integer>();
    /**
     * One rank list per factor, parallel to factors as they were when rate last ran; each inner
     * list ranks the options by position.
     */
    private ArrayList<ArrayList<Integer>> ranks = new ArrayList<ArrayList<Integer>>();
    private ArrayList<String> sessions = new ArrayList<String>();
    private OptionsAdapter optionsAdapter;
    private OptionsAdapter factorsAdapter;
    private SessionAdapter sessionAdapter;
    private MyController controller;
    private String selectedSession;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drawer);
        editing_opt_flag = false;

        // Uses external storage only when it is mounted, otherwise the app's private directory.
        File home = canWriteOnExternalStorage()
                ? new File(Environment.getExternalStorageDirectory(), "perdeca")
                : getDir("perdeca", MODE_PRIVATE);
        home.mkdirs();
        // list() returns null when home is not a readable directory, for example when mkdirs
        // failed because a plain file already has that name; the private directory is used
        // instead.
        if (home.list() == null) {
            home = getDir("perdeca", MODE_PRIVATE);
        }
        // The home directory must be set on the shared controller before decide or the context
        // menu call getHome.
        controller = MyController.getInstance(this);
        controller.setHomeDir(home.getPath());
        for (String file : home.list()) {
            // Only files ending in .perd.txt count as sessions, and the suffix is cut off, so
            // trip.perd.txt is listed as trip.
            if (file.endsWith(".perd.txt")) {
                sessions.add(file.substring(0, file.length() - ".perd.txt".length()));
            }
        }
        sessionAdapter = new SessionAdapter(sessions);
        ((RecyclerView) findViewById(R.id.sessions)).setAdapter(sessionAdapter);

        optionsAdapter = new OptionsAdapter(options, true, (TextView) findViewById(R.id.option_status));
        ((RecyclerView) findViewById(R.id.options)).setAdapter(optionsAdapter);
        factorsAdapter = new OptionsAdapter(factors, false, (TextView) findViewById(R.id.factor_status));
        ((RecyclerView) findViewById(R.id.factors)).setAdapter(factorsAdapter);

        findViewById(R.id.add_option).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                add(true);
            }
        });
        findViewById(R.id.add_factor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                add(false);
            }
        });
        findViewById(R.id.rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rate();
            }
        });
        findViewById(R.id.decide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                decide();
            }
        });
    }

    private EditText input(boolean isOption) {
        return (EditText) findViewById(isOption ? R.id.option_input : R.id.factor_input);
    }

    private void add(boolean isOption) {
        EditText input = input(isOption);
        // Trimmed, so input of only spaces adds nothing.
        String text = input.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        OptionsAdapter adapter = isOption ? optionsAdapter : factorsAdapter;
        // An edit applies only to the kind of list it started on; with an option edit pending,
        // adding a factor appends it and leaves the edit open.
        if (editing_opt_flag && editingOption == isOption) {
            adapter.SaveEdit(editPosition, text);
            editing_opt_flag = false;
        } else {
            ArrayList<String> list = isOption ? options : factors;
            list.add(text);
            adapter.notifyDataSetChanged();
            ((TextView) findViewById(isOption ? R.id.option_status : R.id.factor_status)).setText(list.size() + " added");
        }
        input.setText("");
    }

    /**
     * Needs the TextView's context to be this Drawer. It copies the row's text into the matching
     * input so the next add for that kind saves over the given position.
     */
    public static void editor(TextView value, boolean isOption, int position) {
        Drawer drawer = (Drawer) value.getContext();
        editing_opt_flag = true;
        drawer.editingOption = isOption;
        drawer.editPosition = position;
        drawer.input(isOption).setText(value.getText());
    }

    private void rate() {
        // A new list on each rate, so weights entered before are dropped; decide reads this field,
        // so the adapter must get this same object.
        weights = new ArrayList<Integer>();
        ((RecyclerView) findViewById(R.id.weights)).setAdapter(new WeightageAdapter(factors, weights));
        LinearLayout layout = (LinearLayout) findViewById(R.id.ranks);
        // Rebuilds the rank area as a heading followed by a list for each factor, so factor f's
        // list is child 2f+1.
        layout.removeAllViews();
        ranks = new ArrayList<ArrayList<Integer>>();
        for (String factor : factors) {
            TextView heading = new TextView(this);
            heading.setText(factor);
            layout.addView(heading);
            ArrayList<Integer> factorRanks = new ArrayList<Integer>();
            ranks.add(factorRanks);
            RecyclerView list = new RecyclerView(this);
            list.setAdapter(new WeightageAdapter(options, factorRanks));
            layout.addView(list);
        }
    }

    /**
     * Falls back to the position's 1-based order when nothing was entered there: value(empty, 2)
     * is 3.
     */
    private static int value(ArrayList<Integer> entered, int position) {
        return position < entered.size() ? entered.get(position) : position + 1;
    }

    private void decide() {
        String name = ((EditText) findViewById(R.id.session_name)).getText().toString().trim();
        // Without a name, nothing is scored or saved.
        if (name.isEmpty()) {
            Toast.makeText(this, "Enter a session name", Toast.LENGTH_LONG).show();
            return;
        }
        int m = options.size();
        int n = factors.size();
        int[] total = new int[m];
        int[] weighted = new int[m];
        ArrayList<String[]> factorRows = new ArrayList<String[]>();
        for (int f = 0; f < n; f++) {
            // Factors added after the last rate have no rank list yet, so their options score in
            // entry order.
            ArrayList<Integer> rank = f < ranks.size() ? ranks.get(f) : new ArrayList<Integer>();
            int best = 0;
            for (int o = 0; o < m; o++) {
                // Rank r among m options becomes score m+1-r, so with 3 options rank 1 scores 3
                // and rank 3 scores 1.
                int score = m + 1 - value(rank, o);
                total[o] += score;
                // The factor at weight w of n multiplies the score by n+1-w. For options A, B, C
                // and factors price and comfort, with no weights entered (1, 2), price ranks
                // defaulting to 1,2,3 and comfort ranks 3,1,2: totals are A 4, B 5, C 3 and
                // weighted sums are A 2*3+1*1=7, B 2*2+1*3=7, C 2*1+1*2=4.
                weighted[o] += (n + 1 - value(weights, f)) * score;
                // Strictly less, so when ranks are equal the earliest option stays best.
                if (value(rank, o) < value(rank, best)) {
                    best = o;
                }
            }
            // With no options there is no best option to report, so the factor gets no row.
            if (m > 0) {
                factorRows.add(new String[]{factors.get(f), options.get(best), (m + 1 - value(rank, best)) + ""});
            }
        }
        ArrayList<String[]> rows = new ArrayList<String[]>();
        for (int o = 0; o < m; o++) {
            // Each rank is one plus the number of options scoring strictly higher, so tied options
            // share a rank and the next rank is skipped: weighted sums 7,7,4 give 1,1,3, and
            // totals 4,5,3 give 2,1,3.
            int normalRank = 1;
            int importanceRank = 1;
            for (int other = 0; other < m; other++) {
                if (total[other] > total[o]) {
                    normalRank++;
                }
                if (weighted[other] > weighted[o]) {
                    importanceRank++;
                }
            }
            // Columns are option, plain rank, weighted rank and the total averaged over factors
            // (A: 4/2 = 2.00).
            rows.add(new String[]{options.get(o), normalRank + "", importanceRank + "",
                    String.format("%.2f", (float) total[o] / n)});
        }
        ((RecyclerView) findViewById(R.id.results)).setAdapter(new DecisionAdapter(rows));
        ((RecyclerView) findViewById(R.id.factor_results)).setAdapter(new DecisionAdapter(factorRows, true));

        // The file holds the result rows first, then the factor rows, each joined with ", ".
        ArrayList<String[]> lines = new ArrayList<String[]>(rows);
        lines.addAll(factorRows);
        try {
            // FileWriter replaces any file of that name, so deciding again under the same name
            // rewrites that session.
            FileWriter writer = new FileWriter(new File(controller.getHome(), name + ".perd.txt"));
            for (String[] line : lines) {
                writer.write(TextUtils.join(", ", line) + "\n");
            }
            writer.close();
        } catch (IOException e) {
            Log.e(getClass().getName(), "Session not saved", e);
            // A failed write leaves the session list unchanged, while the results stay on screen.
            return;
        }
        // Keeps a name listed once when the same session is decided again.
        if (!sessions.contains(name)) {
            sessions.add(name);
            sessionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Stored because the item handler runs later and needs to know which session row opened
        // the menu.
        selectedSession = ((TextView) v.findViewById(R.id.file_picker_text)).getText().toString();
        menu.add("Upload");
        menu.add("Delete");
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Any item not titled Upload is treated as Delete.
        if (item.getTitle().equals("Upload")) {
            new Uploader(selectedSession, ((EditText) findViewById(R.id.emails)).getText().toString(), this).execute();
            return true;
        }
        // The result of delete is not checked; the row is removed from the list in either case.
        new File(controller.getHome(), selectedSession + ".perd.txt").delete();
        sessionAdapter.removeItem(selectedSession);
        return true;
    }

    public static boolean canWriteOnExternalStorage() {
        // True only when the storage state is exactly MEDIA_MOUNTED.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
