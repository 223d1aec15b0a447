/*
 * Shows a message screen whose back button opens ArtistListActivity.
 */
package com.dravanor.islamicbayan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class Network extends Activity implements View.OnClickListener{

	private Button Back;
	  @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.message); 
	        Back=(Button)findViewById(R.id.back);
	    	Back.setOnClickListener(this);

	    }

	  //on Button Clicked
		@Override
		public void onClick(View arg0) {
			// Tests the Back button's pressed state rather than the clicked view passed in, so a
			// click with the button not reported as pressed does nothing.
			if(Back.isPressed()){
				Intent intent = new Intent(this, ArtistListActivity.class);
		    	startActivity(intent);
			}
						
		}

}
