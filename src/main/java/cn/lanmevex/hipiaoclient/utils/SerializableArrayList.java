/*
 * An ArrayList with its own Externalizable form: an int count followed by each element written as
 * an object. Elements that are not Serializable are written as null, so writing does not fail on
 * them, and they come back as null in the same position. The public no-argument constructor is
 * what Externalizable uses to rebuild the object before readExternal.
 */
package cn.lanmevex.hipiaoclient.utils;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class SerializableArrayList extends ArrayList implements Externalizable {  
  
     public SerializableArrayList() {  
         super();  
     }  
  
     public SerializableArrayList(Collection c) {  
         super(c);  
     }  
  
     public void readExternal(ObjectInput in) throws IOException,  
             ClassNotFoundException {  
         // Reserves room for the whole count up front, then appends after any elements already
         // present.
         int size = in.readInt();  
         ensureCapacity(size);  
         for (int i = 0; i < size; i++) {  
             add(in.readObject());  
         }  
     }  
  
     public void writeExternal(ObjectOutput out) throws IOException {  
         out.writeInt(size());  
         for (int i = 0; i < size(); i++) {  
             // Writing null keeps the size and positions intact for the reader.
             if (get(i) instanceof Serializable)  
                 out.writeObject(get(i)); 
             else 
            	 out.writeObject(null);
         }  
     }  
 }
