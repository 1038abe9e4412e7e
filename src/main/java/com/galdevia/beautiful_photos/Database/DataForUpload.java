/*
 * Holds one order's customer, address, product and price details, all set in the constructor; the
 * class itself has no setters. Gson converts it by reading and writing the fields directly, so
 * every field is stored, including count, ready, subtotal, date and gridType, which have no
 * getters.
 */
package com.galdevia.beautiful_photos.Database;

/**
 * One order as stored in StoreImageToDB: Gson writes it as the order text and reads it back.
 */
public class DataForUpload {

    /**
     * Under Gson's default naming, the field names are the keys of the stored order text, so
     * renaming a field stops older stored orders from filling it.
     */
    private String billAddress;
    private int copies;
    private int count;
    private String email;
    private boolean ready;
    private String merchandize;
    private String productname;
    private String name;
    private String orderNo;
    private String phone;
    private String shipAddress;
    private String size;
    private double subtotal;
    private double total;
    private String date;
    private String cod;
    private String gridType;

    /**
     * Arguments go in declaration order, and many neighbours share a type (String, int or double),
     * so a swapped pair still compiles and shows only in wrong values.
     */
    public DataForUpload(String billAddress, int copies, int count, String email, boolean ready,
                         String merchandize, String productname, String name, String orderNo,
                         String phone, String shipAddress, String size, double subtotal,
                         double total, String date, String cod, String gridType) {
        this.billAddress = billAddress;
        this.copies = copies;
        this.count = count;
        this.email = email;
        this.ready = ready;
        this.merchandize = merchandize;
        this.productname = productname;
        this.name = name;
        this.orderNo = orderNo;
        this.phone = phone;
        this.shipAddress = shipAddress;
        this.size = size;
        this.subtotal = subtotal;
        this.total = total;
        this.date = date;
        this.cod = cod;
        this.gridType = gridType;
    }

    public String getBillAddress() {
        return billAddress;
    }

    public int getCopies() {
        return copies;
    }

    public String getEmail() {
        return email;
    }

    public String getMerchandize() {
        return merchandize;
    }

    public String getProductname() {
        return productname;
    }

    public String getName() {
        return name;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPhone() {
        return phone;
    }

    public String getShipAddress() {
        return shipAddress;
    }

    public String getSize() {
        return size;
    }

    public double getTotal() {
        return total;
    }

    public String getCod() {
        return cod;
    }
}
