/*
 * Callback for removing an address, given its id and list position.
 */
package com.ralnevio.xingxianyoushenghuo.adapter;

public interface AddressDeleteListener2 {
    void deleteAddress(int addressId, int position);
}
