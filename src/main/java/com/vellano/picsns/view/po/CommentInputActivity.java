package com.vellano.picsns.view.po;

import android.os.Bundle;
import android.widget.EditText;

import com.vellano.picsns.R;
import com.vellano.picsns.core.analystics.HiActivity;

/**
 * A screen with one comment box; the keyboard's send returns the text as extra_comment.
 */
public class CommentInputActivity extends HiActivity {
	EditText commentInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment_input);
		commentInput = (EditText) findViewById(R.id.comment_input);
		commentInput.setOnEditorActionListener(new CommentEditorActionListener(this));
	}
}
