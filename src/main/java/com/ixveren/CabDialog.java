/*
 * Shows a dialog listing six fixed cab model names and reports the tapped row to the listener
 * given at construction.
 */
package com.ixveren;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class CabDialog extends Dialog {
    private onItemClickListener onItemClickListener;
    private ListView cabList;

    /**
     * Receives the zero-based row index and the displayed name; the dialog does not dismiss
     * itself, so the listener must do it.
     */
    public interface onItemClickListener{
        void oncabItemClicked(int cab_index, String cabName);
    }

    public CabDialog(@NonNull Context context, onItemClickListener onItemClickListener) {
        super(context);
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_cab_dialog);

        cabList = findViewById(R.id.cab_list);

        // The order of this list sets the index passed back, e.g. tapping "Etios" reports index 2.
        List<String> cabs = new ArrayList<>();
        cabs.add("Amaze");
        cabs.add("Innova");
        cabs.add("Etios");
        cabs.add("Eon");
        cabs.add("Swift");
        cabs.add("Swift Dzire");

        ArrayAdapter<String> cabArrayAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, cabs);
        cabList.setAdapter(cabArrayAdapter);

        cabList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the name back from the adapter at the same position, so the reported index
                // and name match.
                String cab = (String) cabList.getItemAtPosition(position);
                onItemClickListener.oncabItemClicked(position,cab);
            }
        });

    }
}
