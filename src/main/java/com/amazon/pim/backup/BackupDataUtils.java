/*
 * Stores a single string as one backup entity and reads it back. put encodes the string with
 * DataOutputStream.writeUTF, which writes a two-byte length followed by modified UTF-8.
 * getAsString decodes with readUTF, so it only reads entities written this way. Both methods log
 * failures rather than throwing them.
 */
package com.amazon.pim.backup;

import android.app.backup.BackupDataInputStream;
import android.app.backup.BackupDataOutput;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Provides functions for writing/reading strings to and from backup data.
 */
public class BackupDataUtils {

    private static final String TAG = BackupDataUtils.class.getSimpleName();

    /**
     * The whole value is encoded before the header is written, so a value over 65535 encoded bytes
     * fails in writeUTF and no entity is written. For example, "ab" becomes the bytes 0 2 'a' 'b',
     * with a header length of 4. A null value throws NullPointerException, which is not caught
     * here.
     */
    public static void put(BackupDataOutput data, String key, String value) {
        DataOutputStream dataOutputStream = null;
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            dataOutputStream = new DataOutputStream(byteArrayOutputStream);
            dataOutputStream.writeUTF(value);
            byte[] buffer = byteArrayOutputStream.toByteArray();
            data.writeEntityHeader(key, buffer.length);
            data.writeEntityData(buffer, buffer.length);
        } catch(IOException e) {
            Log.e(TAG, "Error writing backup data", e);
        } finally {
            if (dataOutputStream != null) {
                try {
                    dataOutputStream.close();
                } catch (IOException e) {
                    Log.e(TAG, "Error closing data output stream", e);
                }
            }
        }
    }

    /**
     * Returns null if reading or decoding throws IOException, for example when the entity is
     * shorter than its length prefix claims.
     */
    public static String getAsString(BackupDataInputStream data) {
        String value = null;
        DataInputStream dataInputStream = null;
        try {
            int numBytes = data.size();
            byte[] buffer = new byte[numBytes];
            data.read(buffer, 0, numBytes);
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(buffer);
            dataInputStream = new DataInputStream(byteArrayInputStream);
            value = dataInputStream.readUTF();
        } catch (IOException e) {
            Log.e(TAG, "Error reading backup data", e);
        } finally {
            if (dataInputStream != null) {
                try {
                    dataInputStream.close();
                } catch (IOException e) {
                    Log.e(TAG, "Error closing data input stream", e);
                }
            }
        }
        return value;
    }
}
