/*
 * Each constructor fills one of the two fields and leaves the other null. Every method checks the
 * plain Android field first and otherwise forwards to the SQLCipher one, so callers bind, execute
 * and close in the same way whichever engine compiled the statement.
 */
package com.belsaro.android.lib.db;

/**
 * Wraps the compiled statement of whichever database SQLiteDatabase holds, plain or SQLCipher.
 */
public class SQLiteStatement {

   /**
    * Set only by the first constructor. While it is null, every call goes to the SQLCipher
    * statement.
    */
   private android.database.sqlite.SQLiteStatement sqLiteStatement = null;
   /**
    * Set only by the second constructor.
    */
   private net.sqlcipher.database.SQLiteStatement sqLiteStatementCph = null;

   public SQLiteStatement(android.database.sqlite.SQLiteStatement statement) {
      sqLiteStatement = statement;
   }

   public SQLiteStatement(net.sqlcipher.database.SQLiteStatement statement) {
      sqLiteStatementCph = statement;
   }

   public long executeInsert() {
      // Returns what the wrapped statement reports for the insert: the new row id, or -1 on
      // failure.
      return sqLiteStatement != null ? sqLiteStatement.executeInsert() : sqLiteStatementCph.executeInsert();
   }

   /**
    * Resets every bound parameter, so one compiled insert can be reused row after row.
    */
   public void clearBindings() {
      if (sqLiteStatement != null) sqLiteStatement.clearBindings(); else sqLiteStatementCph.clearBindings();
   }

   public void bindLong(int index, long value) {
      if (sqLiteStatement != null) sqLiteStatement.bindLong(index, value); else sqLiteStatementCph.bindLong(index, value);
   }

   public void bindDouble(int index, double value) {
      if (sqLiteStatement != null) sqLiteStatement.bindDouble(index, value); else sqLiteStatementCph.bindDouble(index, value);
   }

   /**
    * A null value (a field the server omitted) is bound as NULL, so the row is still stored.
    */
   public void bindString(int index, String value) {
      if (value == null) {
         if (sqLiteStatement != null) sqLiteStatement.bindNull(index); else sqLiteStatementCph.bindNull(index);
      } else {
         if (sqLiteStatement != null) sqLiteStatement.bindString(index, value); else sqLiteStatementCph.bindString(index, value);
      }
   }

   public void close() {
      if (sqLiteStatement != null) sqLiteStatement.close(); else sqLiteStatementCph.close();
   }
}
