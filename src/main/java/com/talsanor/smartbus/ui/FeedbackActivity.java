/*
 * Builds a feedback message from two text fields, sends it through an ACTION_SENDTO mail intent
 * and then closes itself. onCreate wires both buttons to the single onClick, which tells them
 * apart by view id.
 */
package com.talsanor.smartbus.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.talsanor.smartbus.R;

/**
 * Lets the user write a correction or comment and hands it to the device's mail app, addressed to
 * R.string.mailto. A "mistake" extra prefills the text.
 */
public class FeedbackActivity extends Activity implements View.OnClickListener {

	private Button btnBack;
	private Button btnSend;
	private EditText etAuthor;
	private EditText etContent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);

		btnBack = (Button) findViewById(R.id.back);
		btnSend = (Button) findViewById(R.id.send);
		etAuthor = (EditText) findViewById(R.id.author);
		etContent = (EditText) findViewById(R.id.content);

		btnBack.setOnClickListener(this);
		btnSend.setOnClickListener(this);

		// Only a non-null extra replaces the field, so opening the screen without one leaves the
		// content empty.
		String mistake = getIntent().getStringExtra("mistake");
		if (mistake != null) {
			etContent.setText(mistake);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.send:
			// The text is trimmed, so content made only of spaces counts as empty and blocks
			// sending; FeedbackTest checks this through the toast.
			String content = etContent.getText().toString().trim();
			if (content.length() == 0) {
				Toast.makeText(this, "反馈内容不能为空!", Toast.LENGTH_SHORT).show();
				return;
			}
			// A mailto: URI with ACTION_SENDTO offers only apps that handle mail; the address
			// comes from string resources.
			Intent intent = new Intent(Intent.ACTION_SENDTO,
					Uri.parse("mailto:" + getString(R.string.mailto)));
			intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.mail_subject));
			// The author line comes first, then the content, joined by a newline; an empty author
			// still leaves that leading newline.
			intent.putExtra(Intent.EXTRA_TEXT, etAuthor.getText().toString().trim() + "\n" + content);
			startActivity(intent);
			// Finishes right after handing off, so coming back from the mail app returns to the
			// screen that opened this one.
			finish();
			break;
		default:
			break;
		}
	}
}
