/*
 * Builds its whole layout in code: six rows, each a name and four number fields prefilled from the
 * matching SignalParamValues.Params, all inside a scroll view with a save button. The fields are
 * kept in one flat list, four per indicator in row order, and the save handler maps them back by
 * index. Saving first parses every field, then writes the values into the parameter objects, saves
 * through the manager and closes.
 */
package com.evvalin.android.ui.kchart;

import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evvalin.android.R;
import com.evvalin.android.data.model.SignalParamValues;

import java.util.ArrayList;
import java.util.List;

import settings.SignalParamManager;
import utils.ToastUtils;

/**
 * The indicator parameters: one row per indicator with its periods; saving stores them in
 * SignalParamManager (kept for the next start) and answers 101, which makes the chart apply them.
 * A value that is no int is refused with a toast, and nothing is stored.
 */
public class SignalSettingActivity extends AppCompatActivity {
    /**
     * Flat, in build order: indicator i owns fields 4i to 4i+3; for example, RSI (i = 4) uses
     * fields 16 to 19.
     */
    public final List<EditText> fields = new ArrayList<>();
    public Button save;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SignalParamValues v = SignalParamManager.getInstance().getValues();
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        String[] names = {"MA", "BOLL", "MACD", "KDJ", "RSI", "WR"};
        // Ordered to match names, so index i pairs a label with its parameters.
        SignalParamValues.Params[] params = {v.ma, v.boll, v.macd, v.kdj, v.rsi, v.wr};
        for (int i = 0; i < names.length; i++) {
            LinearLayout row = new LinearLayout(this);
            TextView name = new TextView(this);
            name.setText(names[i]);
            row.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            int[] values = {params[i].value1, params[i].value2, params[i].value3, params[i].value4};
            for (int value : values) {
                EditText field = new EditText(this);
                // Number input accepts digits only, yet an empty field, or a value too large for
                // an int, can still reach the parser.
                field.setInputType(InputType.TYPE_CLASS_NUMBER);
                field.setText(String.valueOf(value));
                fields.add(field);
                row.addView(field, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
            list.addView(row);
        }
        save = new Button(this);
        save.setText(R.string.submit);
        save.setOnClickListener(view -> {
            try {
                // A first pass parses every field without storing anything, so a bad value in any
                // row aborts before any parameter changes; for example, 99999999999 in the last
                // field leaves even the MA row untouched.
                for (int i = 0; i < fields.size(); i++) number(i, 0);
            } catch (NumberFormatException e) {
                ToastUtils.show(getString(R.string.enter_reasonable_value));
                return;
            }
            for (int i = 0; i < params.length; i++) {
                // Second pass: an empty field keeps its old value, so clearing a field does not
                // set it to zero.
                params[i].value1 = number(i * 4, params[i].value1);
                params[i].value2 = number(i * 4 + 1, params[i].value2);
                params[i].value3 = number(i * 4 + 2, params[i].value3);
                params[i].value4 = number(i * 4 + 3, params[i].value4);
            }
            SignalParamManager.getInstance().save();
            // Result code 101 is set just before finish, so the opener receives it with the
            // result.
            setResult(101);
            finish();
        });
        list.addView(save);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
    }

    int number(int index, int old) {
        String text = fields.get(index).getText().toString();
        // Empty text falls back to old; anything else goes through Integer.parseInt, which throws
        // NumberFormatException for text that is not an int.
        return text.isEmpty() ? old : Integer.parseInt(text);
    }
}
