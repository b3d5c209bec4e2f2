package com.belsaro.android.lib.db;

import android.database.Cursor;

import com.belsaro.android.lib.log.GulliverLibLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Classe astratta che definisce il livello di DAO dell'applicazione.
 * Definisce un sottolivello di DAO utilizzato per la comunicazione, attraverso una connessione
 * database, con un DB SQLite
 */
public abstract class DAO2 {

   private static final String LOG_TAG = "MDC_LIB_DAO";
   private static final boolean DEBUG = false;

   // valori di test
   private static long stt;
   private static long sttt;

   private SQLiteDatabase db = null;
   private DAOTableDesc table = null;

   private DAOStatement pstmtMI = null;


   /**
    * Crea un'istanza dell'oggetto, assegnando la connessione database e la descrizione della tabella sulla
    * quale si dovranno effettuare query di inserimento e lettura.
    *
    * @param table Descrizione della tabella database assegnata all'oggetto DAO
    * @param db Oggetto database verso il DB
    */
   protected DAO2(SQLiteDatabase db, DAOTableDesc table) {
      // The connection must be assigned before the statement is prepared below, since preparation
      // compiles the SQL against it.
      this.db = db;
      this.table = table;

      // prepara lo statement da utilizzare per le inserimenti in massa
      this.pstmtMI = DAOStatement.prepareStatement(getSqlStatementForMassiveInsertOrReplace().toString(), db);
   }


   /**
    * Esegue una query di lettura sul database utilizzando lo statement passato come parametro.
    *
    * @param sql Oggetto DAOStatement SQL utilizzato per effettuato la lettura
    * @return Oggetto DAOResultset che contiene il risultato della query
    * @throws Exception
    */
   protected DAOResultset executeRawQuery(DAOStatement sql) throws Exception {
      // The caller owns the returned resultset and must close it; this method never closes the
      // cursor.
      Cursor resultset = db.rawQuery(sql.getQuery(), sql.getStrParams());
      return new DAOResultset(resultset);
   }
   
   /**
    * Esegue una query di lettura sul database utilizzando lo statement passato come parametro.
    *
    * @param sql Oggetto DAOStatement SQL utilizzato per effettuato la lettura
    * @return Oggetto che contiene il risultato della query
    * @throws Exception
    */
   protected Object executeOneQuerySQL(DAOStatement sql) throws Exception {
      return executeOneQuerySQL(sql, false);
   }
   
   /**
    * Esegue una query di lettura sul database utilizzando lo statement passato come parametro.
    *
    * @param sql Oggetto DAOStatement SQL utilizzato per effettuato la lettura
    * @param logInDebug True per stampare lo statment a scopo di DEBUG
    * @return Oggetto che contiene il risultato della query
    * @throws Exception
    */
   protected Object executeOneQuerySQL(DAOStatement sql, boolean logInDebug) throws Exception {
      // Logging happens before the query, so a failing statement is still printed when logInDebug
      // is true.
      if (logInDebug) GulliverLibLog.println(sql.toString());

      Cursor cursor = db.rawQuery(sql.getQuery(), sql.getStrParams());
      DAOResultset resultset = new DAOResultset(cursor);

      Object record = null;

      // Only the first row is mapped; further rows are ignored, and an empty result yields null.
      try {
         if (resultset.first()) {
            record = getRecordFromResultSet(resultset);
         }
      } finally {
         // The cursor is closed even when getRecordFromResultSet throws.
         resultset.close();
      }

      return record;

   }
   
   /**
    * Esegue una query di lettura sul database utilizzando lo statement passato come parametro.
    *
    * @param sql Oggetto DAOStatement SQL utilizzato per effettuato la lettura
    * @return Cloellezione di oggetti che contiene il risultato della query
    * @throws Exception
    */
   protected List executeQuerySQL(DAOStatement sql) throws Exception {
      return executeQuerySQL(sql, false);
   }
   
   /**
    * Esegue una query di lettura sul database utilizzando lo statement passato come parametro.
    *
    * @param sql Oggetto DAOStatement SQL utilizzato per effettuato la lettura
    * @param logInDebug True per stampare lo statment a scopo di DEBUG
    * @return Collezione di oggetti che contiene il risultato della query
    * @throws Exception
    */
   protected List executeQuerySQL(DAOStatement sql, boolean logInDebug) throws Exception {

      // An empty result gives an empty list, never null.
      List list = new ArrayList();

      if (logInDebug) GulliverLibLog.println(sql.toString());

      Cursor cursor = db.rawQuery(sql.getQuery(), sql.getStrParams());
      DAOResultset resultset = new DAOResultset(cursor);

      try {
         while (resultset.next()) {

            Object record = getRecordFromResultSet(resultset);
            // Rows that the subclass maps to null are dropped, so the list can be shorter than the
            // row count.
            if (record != null) {
               list.add(record);
            }

         }
      } finally {
         resultset.close();
      }

      return list;

   }

   /**
    * Esegue una operazione di scrittura in modalitò batch sul database utilizzando lo statement
    * di default per l'inserimento massivo.
    *
    * @return Valore dell'identificativo univco dell'oggetto inserito nel database, oppure zero
    * @throws Exception
    */
   protected int executeMassiveInsertOrReplaceSQL() throws Exception {
      return executeMassiveInsertOrReplaceSQL(false);
   }
   
   /**
    * Esegue una operazione di scrittura in modalitò batch sul database utilizzando lo statement
    * di default per l'inserimento massivo.
    *
    * @param logInDebug Stampa lo statement a scopo di DEBUG
    * @return Valore dell'identificativo univco dell'oggetto inserito nel database, oppure zero
    * @throws Exception
    */
   protected int executeMassiveInsertOrReplaceSQL(boolean logInDebug) throws Exception {

      if (logInDebug) GulliverLibLog.println(pstmtMI.toString());

      int autoIncKeyFromApi = 0;

      // With a compiled statement the bound values are used and the new rowid is returned;
      // otherwise the string parameters are executed and the result stays zero.
      SQLiteStatement s = pstmtMI.getSQLiteStatement();
      if (s!=null) {
         // The rowid is a long and is narrowed to int, so values above Integer.MAX_VALUE wrap.
         autoIncKeyFromApi = (int) s.executeInsert();
      }
      else {
         db.execSQL(pstmtMI.getQuery(), pstmtMI.getStrParams());
      }

      return autoIncKeyFromApi;

   }

   /**
    * Restituisce lo statement di default per l'inserimento massivo, con i parametri azzerati.
    *
    * @return Oggetto DAOStatement di default utilizzato per l'inserimento in massa
    */
   protected DAOStatement getMassiveInsertOrReplaceStatement() {
      // The shared statement is reset on every call, so callers must bind all parameters after
      // obtaining it and before executing it; two callers cannot fill it at once.
      pstmtMI.clearParams();
      return pstmtMI;
   }


   /**
    * Esegue una operazione di inserimento o aggiornamento specificata dall'implementazione di
    * questo metodo nei DAO figli.
    *
    * @param record Oggetto record da inserire nella tabella database specifica
    * @param logInDebug Stampa lo statement a scopo di DEBUG
    * @return Valore dell'identificativo univco dell'oggetto inserito nel database, oppure zero
    * @throws Exception
    */
   abstract public int massiveInsertOrReplaceRecord(Object record, boolean logInDebug) throws Exception;


   /**
    * Restituisce lo statement SQL-DML per l'operazione di inserimento in massa.
    *
    * @return StringBuilder contenente la query SQL-DML di inserimento di default
    */
   abstract protected StringBuilder getSqlStatementForMassiveInsertOrReplace();


   /**
    * Trasforma una riga di resultset in un oggetto specifico.
    *
    * @param resultset oggetto DAORecordSet contenente una riga di dati da utilizzare per la
    *   valorizzazione dell'oggetto ritorando
    * @return Object record riempito con i dati di resultset
    * @throws Exception
    */
   abstract protected Object getRecordFromResultSet(DAOResultset resultset) throws Exception;


   /**
    * Esegue una query di lettura SQL-DML sul database.
    * Tale metodo è specifico per ogni modello.
    *
    * @return Collezione di oggetti che contiene il risultato della query
    * @throws Exception
    */
   abstract protected List getRecord() throws Exception;


   /**
    * Esegue una operazione di inserimento o aggiornamento specificata dall'implementazione di
    * questo metodo nei DAO figli.
    *
    * @param record Oggetto record da inserire nella tabella database specifica
    * @param logInDebug Stampa lo statement a scopo di DEBUG
    * @return Valore dell'identificativo univco dell'oggetto inserito nel database, oppure zero
    * @throws Exception
    */
   abstract public int updateRecord(Object record, boolean logInDebug) throws Exception;

   /**
    * Esegue una operazione di inserimento o aggiornamento specificata dall'implementazione di
    * questo metodo nei DAO figli.
    *
    * @param record Oggetto record da inserire nella tabella database specifica
    * @param logInDebug Stampa lo statement a scopo di DEBUG
    * @return Valore dell'identificativo univco dell'oggetto inserito nel database, oppure zero
    * @throws Exception
    */
   abstract public int insertRecord(Object record, boolean logInDebug) throws Exception;


   /**
    * Esegue una operazione di cancellazione specificata dall'implementazione di
    * questo metodo nei DAO figli.
    *
    * @param record Oggetto record da cancellare dalla tabella database specifica
    * @throws Exception
    */
   abstract public int deleteRecord(Object record) throws Exception;



   /**
    * Esegue una operazione su database il cui statement verrà passato come parametro.
    *
    * @param sql Oggetto DAOStatement SQL utilizzato per l'operazione su database
    * @return Sempre zero
    * @throws Exception
    */
   protected int executeUpdateSQL(DAOStatement sql) throws Exception {
      return executeUpdateSQL(sql, false);
   }


   /**
    * Esegue una operazione su database il cui statement verrà passato come parametro.
    *
    * @param sql Oggetto DAOStatement SQL utilizzato per l'operazione su database
    * @param logInDebug Stampa lo statement a scopo di DEBUG
    * @return Sempre zero
    * @throws Exception
    */
   protected int executeUpdateSQL(DAOStatement sql, boolean logInDebug) throws Exception {

      if (logInDebug) GulliverLibLog.println(sql.toString());

      // execSQL returns no rowid, so this method always returns zero.
      int autoIncKeyFromApi = 0;

      String query = sql.getQuery();
      String[] params = sql.getStrParams();

      this.db.execSQL(query, params);

      return autoIncKeyFromApi;

   }



   /**
    * Ritorna un LIST di record CORRISPONDENTI ai soli record la cui colonna MODIFIED è pari ad 1
    *
    * @return Lista dei record modificati
    */
   public List getModifiedRecord() {

      List list = new ArrayList();

      try {

         // The column is literally "modified" rather than the table's configured modified field
         // name. The statement is not bound to the database, so parameters are passed as strings.
         DAOStatement ss = DAOStatement.prepareStatement("SELECT " + this.table.getColumns() + " FROM  " + this.table.getName() + " WHERE modified = 1");

         list = executeQuerySQL(ss);

      } catch (Exception e) {
         // Errors are logged and swallowed; the caller receives an empty list rather than an
         // exception.
         GulliverLibLog.printException("DAO.getModifiedRecord()", e);
      }

      return list;
   }




   /**
    * Ritorna il numero di record presenti
    *
    * @return Numero di record
    */
   public int getRecordCount() {

      int v = 0;

      try {

         // Table name is concatenated into the SQL; it must be a valid identifier from the table
         // descriptor.
         DAOStatement si = DAOStatement.prepareStatement("SELECT COUNT(*) AS nreccount FROM  " + this.table.getName());

         Cursor cursor = db.rawQuery(si.getQuery(), si.getStrParams());
         DAOResultset resultset = new DAOResultset(cursor);

         // COUNT(*) yields exactly one row, so the loop reads the single value.
         while (resultset.next()) {
            v = resultset.getInt("nreccount");
         }

         resultset.close();
         si.close();

      } catch (Exception e) {
         // On failure the count reported is zero, which is indistinguishable from an empty table.
         GulliverLibLog.printException("DAO.getRecordCount", e);
      }

      return v;
   }

   /**
    * Rimuove tutti i record della tabella
    */
   public void deleteAll() throws Exception {

      // This DELETE has no WHERE clause, so every row in the table is removed.
      String query = "DELETE FROM  " + this.table.getName();
      DAOStatement s = DAOStatement.prepareStatement(query);

      executeUpdateSQL(s);

   }

   /**
    * Chiude lo statement di inserimento in massa dell'oggetto; la connessione database è condivisa
    * e la chiude chi l'ha aperta
    */
   public void close() {
      pstmtMI.close();
   }

}
