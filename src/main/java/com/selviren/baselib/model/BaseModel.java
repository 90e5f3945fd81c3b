/*
 * Keeps each subclass's values in a preferences file named by its simple class name, as Base64
 * text of the value's Java serialization. save removes the key for null; getSerializable gives
 * null when the key is missing or its text no longer deserializes.
 */
package com.selviren.baselib.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.selviren.baselib.utils.CommonUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A model whose values outlive the process: each is kept serialized in the model's preferences.
 */
public abstract class BaseModel {

    private SharedPreferences prefs() {
        // CommonUtil.appContext must be set before any model is used.
        return CommonUtil.appContext.getSharedPreferences(getClass().getSimpleName(), Context.MODE_PRIVATE);
    }

    protected void save(String key, Serializable value) {
        if (value == null) {
            prefs().edit().remove(key).apply();
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            prefs().edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected Serializable getSerializable(String key) {
        String text = prefs().getString(key, null);
        if (text == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
            return (Serializable) in.readObject();
        } catch (Exception e) {
            return null;
        }
    }
}
