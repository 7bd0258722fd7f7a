/*
 * Reads the plate number the user types and, unless it is blank, posts it on the app's EventBus
 * and closes. A blank entry shows a prompt and keeps the screen open, and the back control closes
 * the screen without posting.
 */
package com.example.administrator.kuruibao.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.example.administrator.kuruibao.R;
import com.example.administrator.kuruibao.bean.Event;
import com.example.administrator.kuruibao.utils.EventBusUtils;

/**
 * Plate entry: hands the plate to the car screens as Event(plate, 2).
 */
public class AddCarChePai extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_car_chepai);
        final EditText chePai = (EditText) findViewById(R.id.chepai_et);
        findViewById(R.id.chepai_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming first means an entry made only of spaces counts as empty.
                String plate = chePai.getText().toString().trim();
                if (plate.isEmpty()) {
                    Toast.makeText(AddCarChePai.this, "请输入车牌号", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Readers tell this message apart by id 2, and its object is the trimmed plate as
                // a String.
                EventBusUtils.post(new Event(plate, 2));
                finish();
            }
        });
        findViewById(R.id.add_rl_fh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
