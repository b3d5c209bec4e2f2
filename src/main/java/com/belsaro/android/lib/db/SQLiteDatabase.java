/*
 * Puts a plain Android SQLite database or an SQLCipher database behind one API. Each constructor
 * sets one backend field and leaves the other null, and every instance method forwards to
 * whichever field is set. openDatabase chooses the backend by whether the trimmed password is
 * empty, and it loads the SQLCipher native libraries first when the database is encrypted. encrypt
 * turns a plain database file into an encrypted one through a temporary file and sqlcipher_export.
 * compileStatement wraps the backend's statement in the package's own SQLiteStatement type.
 */
package com.belsaro.android.lib.db;

import android.content.Context;
import android.database.Cursor;

import com.belsaro.android.lib.log.GulliverLibLog;

import java.io.File;

import org.apache.commons.io.FileUtils;

public class SQLiteDatabase {

   private android.database.sqlite.SQLiteDatabase sqLiteDatabase = null;
   private net.sqlcipher.database.SQLiteDatabase sqLiteDatabaseCph = null;

   public SQLiteDatabase(android.database.sqlite.SQLiteDatabase sqLiteDatabase) {
      this.sqLiteDatabase = sqLiteDatabase;
   }

   public SQLiteDatabase(net.sqlcipher.database.SQLiteDatabase sqLiteDatabaseCph) {
      this.sqLiteDatabaseCph = sqLiteDatabaseCph;
   }

   /**
    * This must run before any SQLCipher database is opened, and both openDatabase and encrypt call
    * it first. A failure is printed and not thrown, and the elapsed time in milliseconds is
    * logged.
    */
   static void loadLibs(Context context) {
     try {
        long ts = System.currentTimeMillis();
        net.sqlcipher.database.SQLiteDatabase.loadLibs(context);
        GulliverLibLog.println("SQLiteDatabase.loadLibs ts: " + (System.currentTimeMillis() - ts));

     } catch (Exception e) {
        e.printStackTrace();
     }
   }

   public static SQLiteDatabase openDatabase (Context context, String path, int flags) {
      // The empty password makes this open the plain Android backend.
      return openDatabase (context, path, "", flags);
   }

   public static SQLiteDatabase openDatabase (Context context, String path, String password, int flags) {

      // A null password, or one made only of spaces, opens the plain backend: "  " becomes "". A
      // padded key such as " k " is trimmed to "k" and opens the encrypted backend.
      if (password == null) {
         password = "";
      } else {
         password = password.trim();
      }

      GulliverLibLog.println("SQLiteDatabase.loadLibs openDatabase: " + (password.isEmpty() ? "plain" : "encrypted"));

      if (password.isEmpty())
         return new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openDatabase(path, null, flags));
      else
      {
         loadLibs(context);
         return new SQLiteDatabase(net.sqlcipher.database.SQLiteDatabase.openDatabase(path, password, null, flags));
      }

   }

   /**
    * Converte un DB in chiaro in un DB cifrato
    *
    * @return true se la conversione è riuscita
    */
   public static boolean encrypt(Context context, File databasePlain, File databaseEncrypted, String password) {

      GulliverLibLog.println("SQLiteDatabase.encrypt");

      boolean ris = false;
      net.sqlcipher.database.SQLiteDatabase plainDb = null;

      try {


         // If the plain file is missing, the method logs this and returns false, and it creates no
         // files.
         if (databasePlain.exists()) {

            loadLibs(context);

            GulliverLibLog.println("SQLiteDatabase.encrypt plain db file exist");

            String databaseEncryptedPath = databaseEncrypted.getAbsolutePath();

            // The export goes to a sibling file named with ".tmp" added. The real target is
            // written only after the export has finished, by copying this file over it.
            File fileTmpDatabaseEncrypted = new File(databaseEncryptedPath + ".tmp");
            File fileDatabaseEncrypted = databaseEncrypted;

            // crea il file temporaneo se non esiste
            FileUtils.touch(fileTmpDatabaseEncrypted);

            long ts = System.currentTimeMillis();
            GulliverLibLog.println("SQLiteDatabase.encrypt start conversion");

            // The plain file is opened through SQLCipher so that the ATTACH with KEY and
            // sqlcipher_export statements below can run on it.
            plainDb = net.sqlcipher.database.SQLiteDatabase.openDatabase(databasePlain.getAbsolutePath(), "", null, android.database.sqlite.SQLiteDatabase.OPEN_READWRITE);

            // gli apici nella password vengono raddoppiati per il literal SQL; null e spazi come in
            // openDatabase, così il file cifrato si apre con la stessa password
            String escapedPassword = password == null ? "" : password.trim().replace("'", "''");

            // These three steps must run in this order. The temporary file is attached under the
            // alias "encrypted" with the key, the export copies the schema and data into that
            // alias, and the attachment is removed before the database is closed.
            plainDb.rawExecSQL("ATTACH DATABASE '" + fileTmpDatabaseEncrypted.getPath() + "' AS encrypted KEY '" + escapedPassword + "';");
            plainDb.rawExecSQL("SELECT sqlcipher_export('encrypted');");
            plainDb.rawExecSQL("DETACH DATABASE encrypted;");

            // The plain database is closed before the files are copied and deleted.
            plainDb.close();

            GulliverLibLog.println("SQLiteDatabase.encrypt end conversion ts: " + (System.currentTimeMillis() - ts));

            ts = System.currentTimeMillis();

            // The copy replaces any existing target file. After it, the temporary file and then
            // the plain original are deleted, so on success only the encrypted file is left.
            FileUtils.copyFile(fileTmpDatabaseEncrypted, fileDatabaseEncrypted);

            GulliverLibLog.println("SQLiteDatabase.encrypt tmp file copied ts: " + (System.currentTimeMillis() - ts));

            FileUtils.deleteQuietly(fileTmpDatabaseEncrypted);
            FileUtils.deleteQuietly(databasePlain);

            // The result is true only when the export, the copy and both deletes have run without
            // throwing.
            ris = true;

            GulliverLibLog.println("SQLiteDatabase.encrypt encrypted");

         } else {
            GulliverLibLog.println("SQLiteDatabase.encrypt " + databasePlain.getAbsolutePath() + " not found");
         }
      } catch (Exception e) {
         // Any failure is printed and the method returns false; the plain database is closed and
         // the partial temporary file removed, so a retry starts afresh.
         e.printStackTrace();
         if (plainDb != null) plainDb.close();
         FileUtils.deleteQuietly(new File(databaseEncrypted.getAbsolutePath() + ".tmp"));
      }


      return ris;
   }

   /**
    * Like the other forwarding methods, this does nothing when neither backend field is set.
    */
   public void close() {
      if (sqLiteDatabase != null) {
         sqLiteDatabase.close();
      }
      else
      if (sqLiteDatabaseCph != null) {
         sqLiteDatabaseCph.close();
      }
   }

   public void enableWriteAheadLogging() {
      if (sqLiteDatabase != null) {
         sqLiteDatabase.enableWriteAheadLogging();
      } else
      if (sqLiteDatabaseCph != null) {
         sqLiteDatabaseCph.enableWriteAheadLogging();
      }
   }

   public void disableWriteAheadLogging() {
      if (sqLiteDatabase != null) {
         sqLiteDatabase.disableWriteAheadLogging();
      } else
      if (sqLiteDatabaseCph != null) {
         sqLiteDatabaseCph.disableWriteAheadLogging();
      }
   }

   /**
    * Transactions follow the platform pattern of beginTransaction, then setTransactionSuccessful,
    * then endTransaction. Ending without marking the transaction successful rolls it back.
    */
   public void beginTransaction() {
      if (sqLiteDatabase!=null) {
         sqLiteDatabase.beginTransaction();
      } else
      if (sqLiteDatabaseCph!=null) {
         sqLiteDatabaseCph.beginTransaction();
      }
   }

   public void setTransactionSuccessful() {
      if (sqLiteDatabase!=null) {
         sqLiteDatabase.setTransactionSuccessful();
      } else
      if (sqLiteDatabaseCph!=null) {
         sqLiteDatabaseCph.setTransactionSuccessful();
      }
   }

   public void endTransaction() {
      if (sqLiteDatabase!=null) {
         sqLiteDatabase.endTransaction();
      } else
      if (sqLiteDatabaseCph!=null) {
         sqLiteDatabaseCph.endTransaction();
      }
   }

   /**
    * With no backend set this returns null, and DAOResultset would then wrap a null cursor.
    */
   public Cursor rawQuery(String sql, String[] selectionArgs) {

      if (sqLiteDatabase != null) {
         return sqLiteDatabase.rawQuery(sql, selectionArgs);
      } else
      if (sqLiteDatabaseCph != null) {
         return sqLiteDatabaseCph.rawQuery(sql, selectionArgs);
      }
      else
         return null;
   }

   /**
    * DAO2 passes DAOStatement's text parameter array here as the bind arguments.
    */
   public void execSQL(String sql, Object[] bindArgs) {
      if (sqLiteDatabase != null) {
         sqLiteDatabase.execSQL(sql, bindArgs);
      } else
      if (sqLiteDatabaseCph != null) {
         sqLiteDatabaseCph.execSQL(sql, bindArgs);
      }
   }

   public void execSQL(String sql) {
      if (sqLiteDatabase != null) {
         sqLiteDatabase.execSQL(sql);
      } else
      if (sqLiteDatabaseCph != null) {
         sqLiteDatabaseCph.execSQL(sql);
      }
   }

   /**
    * A null result leaves a DAOStatement with no compiled statement, so DAO2's massive insert runs
    * through execSQL with the text parameters instead.
    */
   public SQLiteStatement compileStatement(String sql) {
      if (sqLiteDatabase != null) {
         return new SQLiteStatement(sqLiteDatabase.compileStatement(sql));
      }
      else {
         if (sqLiteDatabaseCph != null) {
            return new SQLiteStatement(sqLiteDatabaseCph.compileStatement(sql));
         }
      }

      return null;
   }


}
