/*
 * Startup screen that prepares the bus database before the main screen opens. A background task
 * deletes the old database and archive files in the app's base directory, copies the bundled zip
 * asset there, and unzips it into the same directory. On success the activity starts
 * SmartBusActivity; on failure it shows a long toast. In both cases it then closes itself.
 */
package com.talsanor.smartbus;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.talsanor.smartbus.ui.SmartBusActivity;
import com.talsanor.smartbus.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class MainActivity extends Activity {
		/** Called when the activity is first created. */
		@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		new InitAsyncTask().execute();
	} // onCreate end


	private class InitAsyncTask extends AsyncTask<Void, Void, Boolean>{
		@Override
		protected void onPostExecute(Boolean result) {
			// finish is called on both branches so that pressing back never returns to this
			// startup screen.
			if (result) {
				Intent mIntent = new Intent(MainActivity.this,
						SmartBusActivity.class);
				startActivity(mIntent);
				finish();
			}else {
				Toast toast = Toast.makeText(MainActivity.this, "系统启动失败,请检查是否按照好sd卡！", Toast.LENGTH_LONG);
				toast.show();
				finish();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			boolean result = false;
			//获取数据库文件
			result = copyAssets();
			return result;
		}

	}

	/**
	 * Returns false on any exception, such as a missing asset or an unwritable base directory,
	 * after logging it through Util.log_ex.
	 */
	private boolean copyAssets() {
		try {
			File file = new File(Util.getBaseDir() + "/smartbus_chengdu.db");
			// Old files are deleted first so stale data cannot survive a partial copy; File.delete
			// on a missing file just returns false.
			file.delete();
			file = new File(Util.getBaseDir() + "/smartbus_chengdu.zip");
			file.delete();
			InputStream myInput;
			myInput = getAssets().open("smartbus_chengdu.zip");
			OutputStream myOutput = new FileOutputStream(Util.getBaseDir()
					+ "/smartbus_chengdu.zip");
			byte[] buffer = new byte[1024];
			int length;
			// read returns -1 at end of stream, so the loop copies the asset in chunks of up to
			// 1024 bytes until the stream is exhausted.
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}
			// The output is flushed and closed before unzipping so the whole archive is on disk
			// when Util.unZip reads it.
			myOutput.flush();
			myOutput.close();
			myInput.close();
			Util.unZip(Util.getBaseDir().toString()
					+ "/smartbus_chengdu.zip", Util.getBaseDir().toString()
					+ "/");
			return true;
		} catch (Exception e) {
			Util.log_ex(e);
			return false;
		}
	}
} // class end
