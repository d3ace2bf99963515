/*
 * Decodes an image file at a reduced size so that neither side exceeds 1000 pixels. A bounds-only
 * pass reads the dimensions, then the file is reopened and decoded with a power-of-two
 * inSampleSize.
 */
package com.fenvoza.drugexam.app.util.PhotoModel;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 加载Sd卡上的图片时，如果直接加载大图，很容易占用过多内存而报OutOfMemory异常，<br>
 * 所以就压缩图片，让它的宽高都不超过1000，调用BitmapFactory.decode的inSampleSize参数，<br>
 * 这个参数为几，图片宽高就会缩小至原来的几分之一，这里取2的幂次
 */
public class BitmapLoader
{

	public static int loadCount = 0;
	public static boolean enabled = true;
	public static List<String> cachedPaths = new ArrayList<String>();
	
	public static Bitmap decodeSampled(String imgUrl) throws IOException
    {
	    BufferedInputStream is = new BufferedInputStream(new FileInputStream(new File(imgUrl)));
	    //如果直接加载，会产生OutOfmemory
	    Bitmap loadedBitmap = null;
	    BitmapFactory.Options options = new BitmapFactory.Options();
	    //设置成了true,不占用内存，只获取bitmap宽高
	    options.inJustDecodeBounds = true;
	    //只是用来获取选项参数
	    loadedBitmap = BitmapFactory.decodeStream(is, null, options);
	    is.close();
	    int sampleSize = 0;
	    boolean flag = true;
	    // Finds the smallest shift k for which both sides shifted right by k are at most 1000. For
	    // a 3000×2000 image, k=1 gives 1500×1000 and k=2 gives 750×500, so k=2 and inSampleSize is
	    // 4.
	    while(flag){
	    	//每次除以2，除的次数，作为开2的次方数值,存储到sampleSize里
	    	//options.outWidth >> 1这个表示原图宽大小除以2相当于options.outWidth/2
		    if(options.outWidth >> (sampleSize) <= 1000
		            && options.outHeight >> (sampleSize) <= 1000)
		    {
		        flag = false;
		    }else
		    {
		    	sampleSize++;
		    }
	    }
	    // The first stream was consumed by the bounds pass, so a fresh stream is opened for the
	    // real decode.
	    BufferedInputStream bis = new BufferedInputStream(new FileInputStream(new File(imgUrl)));
	    options.inSampleSize = (int) Math.pow(2.0D, sampleSize);
	   	//缩放为原来多少倍
		/* 
		 * sampleSize取3，就是为原来的（1/8）,
		 * 取2为（1/4）
		 */
	    options.inJustDecodeBounds = false;
	    loadedBitmap = BitmapFactory.decodeStream(bis, null, options);
	    bis.close();
	    return loadedBitmap;
    }
}
