/*
 * Wraps an Android Cursor from a read query and gives typed getters by column index or by column
 * name. The caller moves the cursor with first, next, previous or last before reading, and closes
 * it when done. String values are trimmed, and dates are parsed from text in one fixed pattern.
 * The column count is read once, at construction.
 */
package com.belsaro.android.lib.db;

import android.database.Cursor;

import com.belsaro.android.lib.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * La classe DAOResultset viene utilizzata dalla lettura da database.
 * Rappresenta il risultato di una query di lettura (selct), incapsulando al suo interno un oggetto
 * della libreria SQLite.
 * E' composta da una collezione di record.
 */
public class DAOResultset {

   private Cursor cr = null;
   private int columnsCount = 0;

   /**
    * This is the same pattern DAOStatement uses to format bound dates, so a date written through
    * setDate parses back here.
    */
   private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");


   public DAOResultset(Cursor cr) {
            this.cr = cr;
            try {
               // If the column names can't be read, the count stays zero and the constructor does
               // not throw.
               columnsCount = cr.getColumnNames().length;
            } catch(Exception e) {
               // do nothing
            }
   }

   
   public boolean first() {
      return cr.moveToFirst();
   }

   public boolean next() {
      return cr.moveToNext();
   }

   public boolean previous() {
      return cr.moveToPrevious();
   }

   public boolean last() {
      return cr.moveToLast();
   }
   
   public void close() {
      cr.close();
   }

   public int getColumnIndex(String name) {
      return cr.getColumnIndex(name);
   }
   
   public int getColumnsCount() {
      return columnsCount;
   }

   public String getString(int index) {
      // The value passes through StringUtils.trim before it is returned, and getDate parses this
      // trimmed text.
      String v = cr.getString(index);
      return StringUtils.trim(v);
   }
   
   public String getString(String index) {
      // Name lookups resolve the column index again on every call, through the cursor.
      return getString(cr.getColumnIndex(index));
   }
   
   public int getInt(int index) {
      return cr.getInt(index);
   }
   
   public int getInt(String index) {
      int intColIndex = cr.getColumnIndex(index);
      return getInt(intColIndex);
   }

   public long getLong(int index) {
      return cr.getLong(index);
   }
   
   public long getLong(String index) {
      int intColIndex = cr.getColumnIndex(index);
      return getLong(intColIndex);
   }
   
   public double getDouble(int index) {
      return cr.getDouble(index);
   }
   
   public double getDouble(String index) {
      int intColIndex = cr.getColumnIndex(index);
      return getDouble(intColIndex);
   }
   
   public Date getDate(int index) {

     String d = getString(index);

     // When parsing fails, the result is Date(0), the epoch, and never null.
     Date date = new Date(0);
     try {
       date = sdf.parse(d);
     } catch (Exception e) {
        // ignore error
     }

     return date;
   }

   public Date getDate(String index) {
     int intColIndex = cr.getColumnIndex(index);
     return getDate(intColIndex);
   }


}
