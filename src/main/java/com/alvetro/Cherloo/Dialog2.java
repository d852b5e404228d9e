/*
 * Confirmation dialog for one chosen subject, holding the subject number and the time and sound
 * flags passed in when it is built. Cancel only dismisses it. The other button launches StartGame
 * with those three values as extras and finishes MainActivity.
 */
package com.alvetro.Cherloo;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;

public class Dialog2 extends Dialog implements android.view.View.OnClickListener {

    private boolean sound;
    private boolean time;
    public MainActivity c;
    public Dialog d;
    private int number;
    private Button play2;
    private ImageButton btncancel;
    public Dialog2(MainActivity a,int num, boolean time2, boolean sound2) {
        super(a);
        c=a;
        number=num;
        time=time2;
        sound=sound2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog2);
        btncancel = findViewById(R.id.cancel2);
        play2=findViewById(R.id.play2);
        btncancel.setOnClickListener(this);
        play2.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Only cancel2 and play2 register this listener, so every other click here comes from
        // play2.
        if(v==btncancel)
        {
            dismiss();
        }
        else
        {
            // These extra keys must match the ones StartGame reads. Finishing c drops the menu
            // from the back stack, so the game later returns by starting a fresh MainActivity.
            Intent intent = new Intent(c, StartGame.class);
            intent.putExtra("datatype", number);
            intent.putExtra("time", time);
            intent.putExtra("sound", sound);
            c.startActivity(intent);
            c.finish();
        }

    }
}
