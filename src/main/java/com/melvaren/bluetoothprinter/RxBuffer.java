/*
 * Fixed-size circular byte buffer whose read and write positions advance independently and wrap to
 * zero at the end of the array. read, write and clear take the shared lock. readByte, writeByte
 * and resetPointers do the same work without locking.
 */
package com.melvaren.bluetoothprinter;

public class RxBuffer 
{
    public byte[] buffer;
    public int capacity;
    
    public final Object lock = new Object();
    public int writePos = 0;
    public int readPos = 0;
    
    public RxBuffer(int len) 
    {
        this.capacity = len;
        this.buffer = new byte[this.capacity];
    }
    
    public byte read() 
    {
        synchronized (lock) 
        {
            return this.readByte();
        }
    }
    
    public void write(byte b) 
    {
        synchronized (lock) 
        {
            this.writeByte(b);
        }
    }
    
    public byte readByte() 
    {
        byte b = this.buffer[readPos++];
        
        // wrap around to the start of the ring buffer
        if (readPos > capacity-1) 
        {
            readPos = 0;
        }
        
        return b;
    }
    
    public void writeByte(byte b) 
    {
        this.buffer[writePos++] = b;
        
        // wrap around to the start of the ring buffer
        if (writePos > capacity-1) 
        {
            writePos = 0;
        }
    }
    
    public void clear() 
    {
        synchronized (lock) 
        {
            this.resetPointers();
        }
    }
    
    public void resetPointers() 
    {
        this.readPos = 0;
        this.writePos = 0;
    }
    
    public boolean isEmpty() 
    {
        // The positions are equal right after a clear and whenever reads have caught up with
        // writes.
        return (this.readPos == this.writePos);
    }
}
