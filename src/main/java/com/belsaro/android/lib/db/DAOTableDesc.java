package com.belsaro.android.lib.db;

import com.belsaro.android.lib.util.StringTokenizerUtils;
import com.belsaro.android.lib.util.StringUtils;

public class DAOTableDesc {

   private int id;
   private String name;
   private String columns;
   private String columnscompletename;
   private String modifiedFieldName;
   private int columnsCount;

   public DAOTableDesc(int id, String name, String columns, String modifiedFieldName) {

      this.id = id;
      this.name = name;
      this.columns = columns;
      this.modifiedFieldName = modifiedFieldName;

      // Tokens are used untrimmed here, unlike in getColumns(prefix, suffix), so spaces after
      // commas end up in the prefixed names.
      StringTokenizerUtils tokcol = new StringTokenizerUtils(this.columns, ",");
      // The column count is the number of comma-separated tokens in the column list.
      columnsCount = tokcol.size();

      String colcmp = "";

      // costruisce colnome elenco colonne completo del prefisso tabella

      boolean isFirst = true;

      while (tokcol.hasMoreElements()) {
         String col = tokcol.nextString();

         if (isFirst) {
            isFirst = false;
            // For name "t" and columns "a,b" the result is "t.a,t.b".
            colcmp += name + "." + col;
         } else {
            colcmp = colcmp + "," + name + "." + col;
         }
      }

      columnscompletename = colcmp;

   }

   public int getId() {
      return id;
   }

   public String getName() {
      return name;
   }

   public String getColumns() {
      return columns;
   }

   /**
    * Restituisce l'elenco delle colonne, specificando le opzioni per generare un SQL-query appropriato
    *
    * @param prefix Prefisso da anteporre al campo, separato da un punto
    * @param suffix Prefisso dell'alias (AS) da assegnare al campo
    *
    * @return La stringa generata
    */
   public String getColumns(String prefix, String suffix) {

      // Assumes StringUtils.trim turns null into "", since length() is called next.
      prefix = StringUtils.trim(prefix);
      suffix = StringUtils.trim(suffix);

      StringTokenizerUtils tokcol = new StringTokenizerUtils(this.columns, ",");

      String colcmp = "";
      while (tokcol.hasMoreElements()) {
         String col = StringUtils.trim(tokcol.nextString());
         // With prefix "x", suffix "p_" and column "a" this yields "x.a AS p_a".
         String s = (prefix.length() > 0)? prefix + "." + col : col;
         String sf = (suffix.length() > 0)? " AS " + suffix + col : "";
         colcmp = colcmp + (colcmp.length()==0?"":",") +s+sf;
      }

      return colcmp;
   }


   /**
    * Restituisce l'elenco delle colonne a cui prima di ciascuna viene anteposto il nome della tabella di appartenenza
    *
    * @return Stringa dell'elenco delle colonne nel formato <nometabella.colonna>
    */
   public String getColumnscompletename() {
      return columnscompletename;
   }


   public String getModifiedFieldName() {
      return modifiedFieldName;
   }


   public int getColumnsCount() {
      return columnsCount;
   }

}
