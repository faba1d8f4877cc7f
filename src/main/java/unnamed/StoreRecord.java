package unnamed;

import java.io.ByteArrayInputStream;

/** File attachment */
public class StoreRecord
{
     /** File name */
     private String name;

     /** Status code */
     private int statusCode = 0;

     /** Attachment binary data */
     private byte[] data;

     /**
      * Creates a file attachment
      * @param name file name
      * @param statusCode status code
      * @param data attachement binary data
      */
     public StoreRecord(String name, int statusCode, byte[] data)
     {
          // The array is stored as given, not copied, so later changes by the caller show through
          // getData and openStream.
          this.name = name;
          this.statusCode = statusCode;
          this.data = data;
     }

     /**
      * Provides the status code
      * @return status code (or 0 if not set).
      */
     public int getRecordId()
     {
          return statusCode;
     }

     /**
      * Provides the file name
      * @return file name
      */
     public String getStoreName()
     {
          return name;
     }

     /**
      * Opens a InputStream pointing to the contents of attachment binary data
      * @return data InputStream
      */
     public ByteArrayInputStream openStream()
     {
          // Each call returns a fresh stream positioned at the start; a null data array makes this
          // throw.
          return new ByteArrayInputStream(this.data);
     }

     /**
      * Gives raw access to the attachment binary data
      * @return byte data
      */
     public byte[] getData()
     {
          return this.data;
     }
     
}
