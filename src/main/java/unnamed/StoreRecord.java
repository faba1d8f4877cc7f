package unnamed;

import java.io.ByteArrayInputStream;

/** One record of a record store: the store's name, the record id and the record's bytes */
public class StoreRecord
{
     /** Record store name */
     private String storeName;

     /** Record id */
     private int recordId = 0;

     /** Record binary data */
     private byte[] data;

     /**
      * Creates a store record
      * @param storeName record store name
      * @param recordId record id (0 for a record not stored yet)
      * @param data record binary data
      */
     public StoreRecord(String storeName, int recordId, byte[] data)
     {
          // The array is stored as given, not copied, so later changes by the caller show through
          // getData and openStream.
          this.storeName = storeName;
          // 0 means the record has not been stored yet.
          this.recordId = recordId;
          this.data = data;
     }

     /**
      * Provides the record id
      * @return record id (or 0 if not set).
      */
     public int getRecordId()
     {
          return recordId;
     }

     /**
      * Provides the record store name
      * @return record store name
      */
     public String getStoreName()
     {
          return storeName;
     }

     /**
      * Opens a InputStream pointing to the contents of the record binary data
      * @return data InputStream
      */
     public ByteArrayInputStream openStream()
     {
          // Each call returns a fresh stream positioned at the start; a null data array makes this
          // throw.
          return new ByteArrayInputStream(this.data);
     }

     /**
      * Gives raw access to the record binary data
      * @return byte data
      */
     public byte[] getData()
     {
          // Returns the same array, not a copy; changes to it change this record.
          return this.data;
     }
     
}
