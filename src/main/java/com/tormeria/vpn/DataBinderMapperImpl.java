/*
 * Supplies this module's link in the data binding mapper chain: it maps no layouts of its own and
 * lists the library base adapters mapper as its single dependency.
 */
package com.tormeria.vpn;

import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.List;

import unnamed.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Created with capacity 0 and never filled, so the map stays empty.
   */
  public static final SparseIntArray LAYOUT_ID_MAP = new SparseIntArray(0);
  @Override
  public List<DataBinderMapper> a() {
    // A new one-element list is built on every call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
