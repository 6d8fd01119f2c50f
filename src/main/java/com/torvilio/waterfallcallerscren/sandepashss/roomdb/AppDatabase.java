package com.torvilio.waterfallcallerscren.sandepashss.roomdb;

import f1.h_2;

import dao.ItemDao;

/**
 * Abstract database exposing the item DAO; AppDatabase_Impl supplies the implementation.
 */
public abstract class AppDatabase  extends h_2 {
    public abstract ItemDao getDao();
}
