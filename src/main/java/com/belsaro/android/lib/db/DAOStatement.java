/*
 * Holds an SQL string with '?' placeholders and keeps each parameter in two forms. One is text in
 * an array, which callers pass to rawQuery or execSQL. The other, when the statement is built with
 * a database, is a binding on a compiled SQLiteStatement. Setters take 1-based positions, as
 * SQLite does. clearParams resets both forms before the object is reused, and close releases the
 * compiled statement.
 */
package com.belsaro.android.lib.db;

import android.database.SQLException;

import com.belsaro.android.lib.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DAOStatement {

   private enum DataType {INT, STRING, LONG, DOUBLE, DATE};

   private String mSql = null;
   private String[] mStrParams = null;
   private SQLiteStatement mSqLiteStatement = null;

   private SimpleDateFormat mSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

   /**
    * With a null db there is no compiled statement, so getSQLiteStatement returns null and callers
    * use the text parameters instead.
    */
   private DAOStatement(String sql, int nparam, SQLiteDatabase db) {
      mSql = sql;
      mStrParams = new String[nparam];

      if (db != null) {
         mSqLiteStatement = db.compileStatement(sql);
      }
   }


   /**
    * Prepara l'oggetto statement SQL, il quale permetterà di essere utilizzato su di un'istanza
    * di connessione al database
    *
    * @param sql String statement SQL associato alla query
    * @return Oggetto statement creato
    * @throws SQLException
    */
   public static DAOStatement prepareStatement(String sql) throws SQLException {
      return  prepareStatement(sql, null);
   }

   public static DAOStatement prepareStatement(String sql, SQLiteDatabase db) {
     // The slot count is the number of '?' characters: "UPDATE t SET a=? WHERE id=?" gives two
     // slots.
     int np = StringUtils.countOccurrences(sql, "?");
     return new DAOStatement(sql, np, db);
   }


   public String getQuery() {
      return mSql;
   }

   public SQLiteStatement getSQLiteStatement() {
      return mSqLiteStatement;
   }

   public String[] getStrParams() {
      return mStrParams;
   }

   /**
    * Text slots are reset to empty strings, not null, so rawQuery and toString see "" for any
    * parameter that is not set again.
    */
   public void clearParams() {
      for (int i=0; i< mStrParams.length; i++) {
         mStrParams[i] = "";
      }

      if (mSqLiteStatement != null) {
         mSqLiteStatement.clearBindings();
      }
   }

   public void setInt(int index, int value) throws Exception {
      // Positions are 1-based: setInt(1, 7) stores "7" in slot 0 and binds position 1. A position
      // of 0, or one past the slot count, throws on the array write before any binding.
      mStrParams[index - 1] = String.valueOf(value);

      if (mSqLiteStatement != null) {
         mSqLiteStatement.bindLong(index, value);
      }
   }

   public void setString(int index, String value) throws Exception {
      mStrParams[index - 1] = value;

      if (mSqLiteStatement != null) {
         mSqLiteStatement.bindString(index, value);
      }
   }

   public void setLong(int index, long value) throws Exception {
      mStrParams[index - 1] = String.valueOf(value);

      if (mSqLiteStatement != null) {
         mSqLiteStatement.bindLong(index, value);
      }
   }

   public void setDouble(int index, Double value) throws Exception {
      mStrParams[index - 1] = String.valueOf(value);

      if (mSqLiteStatement != null) {
         mSqLiteStatement.bindDouble(index, value);
      }
   }

   public void setDate(int index, Date value) throws Exception {

      String d = "";

      // A date that can't be formatted leaves d as "", so the parameter is stored and bound as an
      // empty string.
      try {
         d = mSdf.format(value);
      } catch (Exception e) {
         // do nothing
      }

      mStrParams[index - 1] = d;

      if (mSqLiteStatement != null) {
         mSqLiteStatement.bindString(index, d);
      }
   }


   public void close() {
      // After close, getQuery and getStrParams return null, and the other methods can't be used on
      // this object.
      mSql = null;
      mStrParams = null;

      if (mSqLiteStatement != null) {
         mSqLiteStatement.close();
      }


   }


   @Override
   public String toString() {

      int i;

      String s = "SQL : " + mSql;

      // Parameters are printed with 0-based numbers, one lower than the positions used by the
      // setters.
      for (i=0; i<mStrParams.length;i++) {
         s += "\nPARAM " + i + " : " + mStrParams[i];
      }

      return s;
   }

}
