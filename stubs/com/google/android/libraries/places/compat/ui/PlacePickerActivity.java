// Stand-in for the autocomplete screen of the places-compat library (com.google.android.libraries.places:places-compat),
// which no registry serves: a small picker, built in code, where the user enters latitude, longitude and an
// optional name. OK returns RESULT_OK with the place (read by PlaceAutocomplete.getPlace); Cancel or back
// returns RESULT_CANCELED.
package com.google.android.libraries.places.compat.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.common.api.Status;

public class PlacePickerActivity extends Activity {
    // Fixed view ids, so the entered text survives a configuration change.
    private static final int ID_LATITUDE = 1;
    private static final int ID_LONGITUDE = 2;
    private static final int ID_NAME = 3;

    private EditText latitudeField;
    private EditText longitudeField;
    private EditText nameField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = dp(16);

        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        form.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(this);
        title.setText("Ort wählen");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        form.addView(title);

        int numberType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL
                | InputType.TYPE_NUMBER_FLAG_SIGNED;
        latitudeField = addField(form, ID_LATITUDE, "Breitengrad (z. B. 52.52000)", numberType);
        longitudeField = addField(form, ID_LONGITUDE, "Längengrad (z. B. 13.40495)", numberType);
        nameField = addField(form, ID_NAME, "Name (optional)", InputType.TYPE_CLASS_TEXT);

        LinearLayout buttons = new LinearLayout(this);
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(this);
        cancel.setText("Abbrechen");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        buttons.addView(cancel);
        Button ok = new Button(this);
        ok.setText("OK");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnPlace();
            }
        });
        buttons.addView(ok);
        form.addView(buttons);

        ScrollView root = new ScrollView(this);
        root.addView(form);
        setContentView(root);
    }

    @Override
    public void onBackPressed() {
        cancel();
    }

    /** Adds a labelled field; the label stays readable once the hint gives way to input. */
    private EditText addField(LinearLayout form, int id, String hint, int inputType) {
        TextView label = new TextView(this);
        label.setText(hint);
        label.setPadding(0, dp(8), 0, 0);
        form.addView(label);
        EditText field = new EditText(this);
        field.setId(id);
        field.setHint(hint);
        field.setInputType(inputType);
        field.setSingleLine(true);
        form.addView(field, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return field;
    }

    /** Checks both coordinates; on a bad one sets an error on its field, else returns the place. */
    private void returnPlace() {
        Double latitude = readCoordinate(latitudeField, 90d, "Breitengrad von -90 bis 90 eingeben");
        Double longitude = readCoordinate(longitudeField, 180d, "Längengrad von -180 bis 180 eingeben");
        if (latitude == null || longitude == null) {
            return;
        }
        String name = nameField.getText().toString().trim();
        // The place id is the name the user gave, or else the coordinates as entered.
        String id = name.isEmpty() ? latitude + "," + longitude : name;
        Intent data = new Intent();
        data.putExtra(PlaceAutocomplete.EXTRA_PLACE_ID, id);
        data.putExtra(PlaceAutocomplete.EXTRA_LATITUDE, latitude.doubleValue());
        data.putExtra(PlaceAutocomplete.EXTRA_LONGITUDE, longitude.doubleValue());
        data.putExtra(PlaceAutocomplete.EXTRA_STATUS, Status.RESULT_SUCCESS);
        setResult(RESULT_OK, data);
        finish();
    }

    /** The number in the field if it lies within [-limit, limit] (a decimal comma is taken too), else null with an error shown. */
    private static Double readCoordinate(EditText field, double limit, String error) {
        try {
            double value = Double.parseDouble(field.getText().toString().trim().replace(',', '.'));
            if (value >= -limit && value <= limit) {
                field.setError(null);
                return value;
            }
        } catch (NumberFormatException e) {
            // falls through to the error below
        }
        field.setError(error);
        return null;
    }

    private void cancel() {
        setResult(RESULT_CANCELED, new Intent().putExtra(PlaceAutocomplete.EXTRA_STATUS, Status.RESULT_CANCELED));
        finish();
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
