package com.belsaro.gcatalog.android.app;

import com.belsaro.gcatalog.android.model.ProductQta;
import com.belsaro.gcatalog.android.model.Products;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Gestisco la lista dei prodotti che volgio acquistare, in base al contesto in cui li stò visualizzando
 * I prodotti con i dettagli vanno memorizzati (con la quantità) per non perderli in caso di cambio tab
 * e quindi cambio activity 
 */
public class AppWishlist {
	
	private static AppWishlist me = null;
	
	private Hashtable<Integer, Vector<ProductQta>> hsContextProductsWishlist = null;
	
	
	/**
	 * Costruttore privato e creazione hashtables
	 */
	private AppWishlist() {
		hsContextProductsWishlist = new Hashtable<Integer, Vector<ProductQta>>();
	}
	
	/**
	 * Singleton method
	 */
	public static AppWishlist getInstance() {
		if (me == null) me = new AppWishlist();
		return me;
	}
	
	
	/**
	 * Ricerco i prodotti per uno specifico contesto.
	 * Se il contesto non esiste nella lista ritorno una lista vuota
	 */
	public Vector<ProductQta> getProducts(int context_id) {
		// An unknown context gets a fresh vector that is not stored, so changes to it are lost
		// unless addProduct puts it back.
		if (hsContextProductsWishlist.containsKey(context_id)) return hsContextProductsWishlist.get(context_id);
		else return new Vector<ProductQta>();
	}
	
	/**
	 * Cerco la quantità di uno specifico prodotto nella wishlist.
	 * Se non trovo nessuna quantità restituisco 0
	 */
	public int getQtaOfProduct(Products product) {
		int qta = 0;
		if(product != null ) {
			Vector<ProductQta> vPl = getProducts(product.getContext_id());
			
			int count = vPl.size();
			ProductQta tmpPl = null;
			for (int i=0; i<count; i++) {
				tmpPl = vPl.get(i);
				// Products match by code ignoring case, so codes that differ only in case share
				// one entry.
				if (tmpPl.getProduct().getCode().equalsIgnoreCase(product.getCode())) {
					qta = tmpPl.getQta();
					break;
				}
			}
		}
		return qta;
	}
	
	/**
	 * Vuole un prodotto e la quantità concordata
	 * Se il prodotto è già presente ne aggiorno la quantità
	 */
	public void addProduct(Products product, int selectedQta) {
		// The product must not be null here, unlike in getQtaOfProduct and removeProduct.
		Vector<ProductQta> vPl = getProducts(product.getContext_id());
		
		// Cerco il prodotto 
		boolean trovato = false;
		int count = vPl.size();
		ProductQta tmpPl = null;
		for (int i=0; i<count; i++) {
			tmpPl = vPl.get(i);
			if (tmpPl.getProduct().getCode().equalsIgnoreCase(product.getCode())) {
				// An existing entry takes the new quantity, not the sum, so adding 2 and then 3
				// leaves 3.
				tmpPl.setQta(selectedQta);
				trovato = true;
				break;
			}
		}
		
		// Se non trovo il prodotto lo aggiungo
		if (!trovato) vPl.add(new ProductQta(product, selectedQta));
		
		// Salvo la lista associata al contesto del prodotto
		hsContextProductsWishlist.put(product.getContext_id(), vPl);
	}
	
	/**
	 * Vuole un prodotto e lo rimuove dalla lista dei prodotti acquistabili
	 */
	public void removeProduct(Products product) {
		if (product == null) return;
		
		Vector<ProductQta> vPl = getProducts(product.getContext_id());
		
		// Cerco il prodotto
		int count = vPl.size();
		ProductQta tmpPl = null;
		for (int i=0; i<count; i++) {
			tmpPl = vPl.get(i);
			if (tmpPl.getProduct().getCode().equalsIgnoreCase(product.getCode())) {
				// Only the first match is removed, and stopping right after keeps the loop from
				// reading past the shrunk vector.
				vPl.remove(i);
				break;
			}
		}
	}
	
	/**
	 * Ricerco la quantità di prodotti presenti per uno specifico contesto
	 */
	public int getCount(int context_id) {
		int qta = 0;
		Vector<ProductQta> vPl = getProducts(context_id);
		
		// Sommo le quantità dei prodotti
		int count = vPl.size();
		ProductQta tmpPl = null;
		for (int i=0; i<count; i++) {
			tmpPl = vPl.get(i);
			// This totals quantities, not distinct products: 2 of A and 3 of B give 5.
			qta += tmpPl.getQta();
		}
		
		return qta;
	}
	
}
