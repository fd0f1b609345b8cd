package com.ixronex.stock.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class Util {
	
	private static ArrayList<String> inputArray;

	/**
	 * Parses hex pairs, so "0aff" gives {0x0a, (byte) 0xff}. An odd length throws
	 * StringIndexOutOfBoundsException on the last pair.
	 */
	public static byte[] toByteArray(String string) {
	    byte[] result = new byte[string.length() / 2];
	    for (int i = 0; i < string.length(); i += 2) {
	        result[i / 2] = (byte) (Integer.parseInt(string.substring(i, i + 2), 16) & 0xff);
	    }
	    return result;
	}
	
	/**
	 * Joins items with the glue string. An empty list returns "-1", not "". The list is also
	 * stored in a static field shared across calls.
	 */
	public static String implodeArray(ArrayList<String> inputArray, String glueString) {

		/** Output variable */
		String output = "";

		Util.inputArray = inputArray;
		
		if (Util.inputArray.size() > 0) {
			StringBuilder sb = new StringBuilder();
			sb.append(Util.inputArray.get(0));

			for (int i=1; i<Util.inputArray.size(); i++) {
				sb.append(glueString);
				sb.append(Util.inputArray.get(i));
			}

			output = sb.toString();
		}
		
		else output = "-1";

		return output;
	}	
	
	public static String encodeTobase64(Bitmap image){

		ByteArrayOutputStream baos = new ByteArrayOutputStream();  
		// JPEG at quality 100; any alpha channel is dropped.
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		byte[] b = baos.toByteArray();
		String imageEncoded = Base64.encodeToString(b,Base64.DEFAULT);

		return imageEncoded;
	}
	
	public static Bitmap decodeBase64(String input) {
    // decodeByteArray returns null when the bytes do not form an image.
    byte[] decodedBytes = Base64.decode(input, Base64.DEFAULT);
    return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
	}
	
	/**
	 * Fits the image inside a maxPixel square while keeping its aspect ratio. 800x400 with
	 * maxPixel 200 scales by 0.25 to 200x100, and 100x50 scales up to 200x100. Requires a
	 * BitmapDrawable and LinearLayout params.
	 */
	public static void scaleImage(ImageView image, int maxPixel)
	{

	   // Get current bitmap dimensions AND the desired bounding box

	   Bitmap bm = ((BitmapDrawable)image.getDrawable()).getBitmap();
	   int width = bm.getWidth();
	   int height = bm.getHeight();
	   int bounding = maxPixel;

	   // Determine how much to scale: the dimension requiring less scaling is
	   // closer to the its side. This way the image always stays inside your
	   // bounding box AND either x/y axis touches it.  

	   float xScale = ((float) bounding) / width;
	   float yScale = ((float) bounding) / height;
	   float scale = (xScale <= yScale) ? xScale : yScale;

	   // Create a matrix for the scaling and add the scaling data

	   Matrix matrix = new Matrix();
	   matrix.postScale(scale, scale);

	   // Create a new bitmap and convert it to a format understood by the ImageView 

	    Bitmap scaledBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);

	   BitmapDrawable result = new BitmapDrawable(scaledBitmap);
	   width = scaledBitmap.getWidth(); // re-use
	   height = scaledBitmap.getHeight(); // re-use

	   // Apply the scaled bitmap and change ImageView's dimensions to match it

	   image.setImageDrawable(result);
	   LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)image.getLayoutParams();
	   layoutParams.width = width;
	   layoutParams.height = height;
	   image.setLayoutParams(layoutParams);

	  }

	private int dpToPx(Context context, int dp) {
  // 48 dp at density 1.5 gives 72 px.
  float density = context.getApplicationContext().getResources().getDisplayMetrics().density;
  return Math.round((float) dp * density);
	}
}
