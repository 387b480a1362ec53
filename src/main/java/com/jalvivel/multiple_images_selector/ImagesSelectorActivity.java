/*
 * ImagePicker starts this activity for REQUEST_MULTI_PICKER and reads EXTRA_RESULTS back from it.
 * onCreate loads the gallery paths first, then builds a multiple-choice list over that same list,
 * with an OK button under it. The list view's checked positions are the only record of the
 * selection until finishWithSelection maps them back to paths.
 */
package com.jalvivel.multiple_images_selector;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Lists the gallery's pictures, newest first, and lets the user tick up to EXTRA_MAX_COUNT of
 * them; OK returns their paths in EXTRA_RESULTS, back cancels.
 */
public class ImagesSelectorActivity extends Activity {
    public static final String EXTRA_MAX_COUNT = "max_count";
    public static final String EXTRA_RESULTS = "selected_results";

    private final ArrayList<String> paths = new ArrayList<>();
    private ListView listView;
    private int maxCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same default of 9 as ImagePicker.
        maxCount = getIntent().getIntExtra(EXTRA_MAX_COUNT, 9);
        loadImages();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, paths));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // ListView updates the check before calling this listener, so the count already
            // includes the new tick: with maxCount 9, a tenth tick brings it to 10 and is undone
            // at once.
            if (listView.getCheckedItemCount() > maxCount) {
                listView.setItemChecked(position, false);
                // The toast shows the limit as a bare number.
                Toast.makeText(this, String.valueOf(maxCount), Toast.LENGTH_SHORT).show();
            }
        });
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> finishWithSelection());
        // Height 0 with weight 1 lets the list take all the space above the button.
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(ok, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    private void loadImages() {
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.ImageColumns.DATA}, null, null,
                MediaStore.Images.ImageColumns.DATE_ADDED + " DESC")) {
            // A null cursor or a failing query leaves the list empty; rows without a path are
            // skipped.
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null) paths.add(path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void finishWithSelection() {
        ArrayList<String> selected = new ArrayList<>();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        // Walks list order, so results come newest first whatever order the user ticked them in.
        for (int i = 0; i < paths.size(); i++) {
            if (checked.get(i)) selected.add(paths.get(i));
        }
        Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_RESULTS, selected);
        // Back returns the default RESULT_CANCELED instead, which ImagePicker rejects with 1001.
        setResult(RESULT_OK, data);
        finish();
    }
}
