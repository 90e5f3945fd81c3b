/*
 * Completion handler for the byte upload started by ImageUploader. It logs the key and the
 * response, and when the response JSON has a "key" field it passes that string to the owner's
 * callback as the first argument of onTermination.
 */
package com.selviren.yoyo.utils;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.selviren.baselib.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

class ImageUploadCallback implements UpCompletionHandler {
  
         final ImageUploader  owner;
        
         ImageUploadCallback (ImageUploader  owner){
                  this .owner = owner;
         }
	

	@Override
	public void complete(final  String key, final ResponseInfo info, 
	          final  JSONObject response) {
			LogUtil.error("TAG", key+"->"+response);
			if(response!=null&&response.has("key")){
				 try {
					if(owner.callback!=null){
						// The other two arguments are always null here.
						owner.callback.onTermination(response.getString("key"), null, null);
					}
					
				} catch (JSONException e) {
				}
			 
			}
	}
}
