/*
 * Writes a Bitmap to a timestamped JPEG file, reads the file back into memory and uploads the
 * bytes with the Qiniu UploadManager under a key fixed at construction. saveAndUpload is the
 * public entry: it fills imageInfo with path, width and height, then calls readAndUpload, which
 * calls uploadBytes. The result is not returned; ImageUploadCallback later hands the server's
 * returned key to the callback field.
 */
package com.selviren.yoyo.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.selviren.baselib.utils.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUploader {
	private String  uploadKey;
	/**
	 * Slot 0 holds the saved file path, slots 1 and 2 the bitmap width and height as decimal
	 * strings; the upload path reads only slot 0.
	 */
	private String[] imageInfo;
	/**
	 * Package-visible so ImageUploadCallback can reach it; when null, the returned key is dropped.
	 */
	callback.OperationListener<String> callback;
	
	
	/**
	 * With a null uploadKey, every later saveAndUpload still writes the file but skips the upload.
	 */
	public ImageUploader(String uploadKey, callback.OperationListener<String> callback) {
		imageInfo=new String[3];
		this.uploadKey=uploadKey;
		this.callback=callback;
	}
	private void readAndUpload(){
		byte[] byteArray=null;
		FileInputStream fis =null;
		ByteArrayOutputStream bos=null;
		boolean readFailed=false;
		// Returns without uploading when there is no key or no path, so the callback is never
		// reached in that case.
		if(uploadKey==null||imageInfo[0]==null||imageInfo[0].isEmpty()){
			return;
		}
		File file=new File(imageInfo[0]);
		       try {
			          fis = new FileInputStream(file);        
			          bos = new ByteArrayOutputStream();        
			          // Copies the file in 512-byte chunks; a 1300-byte file takes three reads
			          // (512, 512, 276) before read returns -1.
			          byte[] b = new byte[512];        
			          int len = 0;        
			          while((len = fis.read(b, 0, b.length)) != -1){        
			                bos.write(b, 0, len);  
			                     }        
			    } catch (IOException e) {        
			                     // The return still runs the finally block, where readFailed keeps
			                     // the partly filled buffer from being uploaded.
			                     readFailed=true;
			                     return;
			          } finally{      	  
			    	  // The streams are closed only when both exist; if the FileInputStream
			    	  // constructor threw, fis is null and nothing was opened.
			    	  if(fis != null && bos != null){        
			                     try {        
			                            fis.close();     
			                            bos.close();        
			                     } catch (IOException e) {        
			                     }        
			          }
			    	  // The upload runs from the finally block, so it happens whenever bos was
			    	  // created and the whole file was read.
			    	  if(bos != null && !readFailed){
			    		  byteArray = bos.toByteArray();
			    		  uploadBytes( byteArray,uploadKey);
			    	  }
			    		    	  
			   }   
	}
	
	private void uploadBytes(byte[] byteArray,String key){
	        if(byteArray!=null){
		        	// A new Configuration and UploadManager are built on every call, with zone0,
		        	// connect timeout 5, response timeout 12 and URLs passed through
		        	// AppPaths.uploadUrlConverter.
		        	Configuration config = new Configuration.Builder().zone(FixedZone.zone0)
						.connectTimeout(5)
						.responseTimeout(12)
						.urlConverter(AppPaths.uploadUrlConverter)
						.build();
			
			        	UploadManager uploadManager = new UploadManager(config);
						// The token and options arguments are null; the handler gets this uploader
						// so it can read callback.
						uploadManager.put(byteArray, null, key, new ImageUploadCallback(this), null); 
	        }
	        
	}
	
	public void saveAndUpload( @android.support.annotation.NonNull Bitmap b)  {

        // The file name is the current time in milliseconds, e.g. 123456789.jpeg under
        // AppPaths.imageDir, so two calls in the same millisecond share one path.
        String path = AppPaths.imageDir + System.currentTimeMillis() + ".jpeg";      
        FileOutputStream fos = null;  
        try{  
            Bitmap bitmap = null;  
            try{  
            	// createBitmap with an identity Matrix over the full bounds may return b itself,
            	// which is why the recycle below checks bitmap != b.
            	bitmap = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), new Matrix(), true);  
                File file = new File(path);  
                FileUtil.delete(file.getPath()); // 覆盖重建  
                fos = new FileOutputStream(file);  
  
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);  
  
                fos.flush();  
  
                // Only the copy is recycled; the caller's bitmap must stay usable because its
                // width and height are read again in the finally block.
                if(bitmap != b && !bitmap.isRecycled()) {  
                    bitmap.recycle();  
                }  
            } catch (IOException e) {  
                e.printStackTrace();  
                FileUtil.delete(path);
            }  
        } finally{  
            if(fos!=null){  
                try {  
                    fos.close();  
                } catch (IOException ioe) {}  
            }  
            
            // The upload is attempted whenever the file exists; an IOException removes the
            // partly written file first.
            File file = new File(path);  
            if(file.exists()){  
                // These slots must be filled before readAndUpload, which takes the path from slot
                // 0.
                imageInfo[0] = file.getPath();
                imageInfo[1] = b.getWidth() + "";
                imageInfo[2]= b.getHeight() + "";
                readAndUpload();
            }  
        }  
    }  
	
	
}
