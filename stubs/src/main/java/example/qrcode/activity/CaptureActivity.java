// Stand-in for the QR-code scanner screen example.qrcode.activity.CaptureActivity, which no registry
// serves here. There is no camera on this machine: the screen takes the code as typed text and hands
// it back the way the scanner does (RESULT_OK with the text in the "result" extra).
package example.qrcode.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CaptureActivity extends Activity {
    /** Extra that carries the scanned text back to the caller. */
    public static final String EXTRA_RESULT = "result";

    private EditText etCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics());

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        TextView tvTip = new TextView(this);
        tvTip.setId(android.R.id.message);
        tvTip.setText("No camera: enter the code the QR image holds.");
        root.addView(tvTip, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        etCode = new EditText(this);
        etCode.setId(android.R.id.edit);
        etCode.setSingleLine(true);
        etCode.setHint("Code");
        root.addView(etCode, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        Button btOk = new Button(this);
        btOk.setId(android.R.id.button1);
        btOk.setText("OK");
        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = etCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    etCode.setError("Enter a code");
                    return;
                }
                Intent data = new Intent();
                data.putExtra(EXTRA_RESULT, code);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        root.addView(btOk, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        Button btCancel = new Button(this);
        btCancel.setId(android.R.id.button2);
        btCancel.setText("Cancel");
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED, new Intent());
                finish();
            }
        });
        root.addView(btCancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
    }
}
