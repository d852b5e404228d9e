/*
 * Options dialog that edits MainActivity's public t and s flags in place. onCreate checks the
 * radio buttons that match the current flags. OK turns each group's checked button back into a
 * flag and dismisses, while cancel leaves the flags untouched. Nothing is saved here: MainActivity
 * writes the flags to preferences in its onStop.
 */
package com.alvetro.Cherloo;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public class Dialog3 extends Dialog implements android.view.View.OnClickListener {

    public MainActivity c;
    public Dialog d;
    private RadioGroup time;
    private RadioGroup sound;
    private RadioButton radiotime;
    private RadioButton radiosound;
    private int number;
    private Button btnok;
    private ImageButton btncancel;
    public Dialog3(MainActivity a) {
        super(a);
        c=a;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog3);
        btncancel = findViewById(R.id.cancel3);
        btnok=findViewById(R.id.Ok);
        btncancel.setOnClickListener(this);
        time = findViewById(R.id.time);
        sound = findViewById(R.id.sound);
        // A true t pre-checks t60 and a false one pre-checks t120. Checking one button in a
        // RadioGroup clears the others in that group.
        if (c.t)
            radiotime = findViewById(R.id.t60);
        else
            radiotime = findViewById(R.id.t120);
        if (c.s)
            radiosound = findViewById(R.id.soundyes);
        else
            radiosound = findViewById(R.id.soundno);
        radiotime.setChecked(true);
        radiosound.setChecked(true);
        btnok.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if(v==btncancel)
        {
            dismiss();
        }
        else
        {

            int selectedId1 = time.getCheckedRadioButtonId();
            int selectedId2 = sound.getCheckedRadioButtonId();

// find the radiobutton by returned id
            radiotime = findViewById(selectedId1);
            radiosound = findViewById(selectedId2);

            // Only the position in the group counts: child 0 gives false and any other index gives
            // true. The order of the buttons in the layout therefore has to agree with the ids
            // chosen in onCreate.
            int time1 = time.indexOfChild(radiotime);
            int sound1 = sound.indexOfChild(radiosound);

            if(time1 == 0)
                c.t = false;
            else
                c.t = true;
            if(sound1 == 0)
                c.s = false;
            else
                c.s = true;
            dismiss();
        }

    }
}
