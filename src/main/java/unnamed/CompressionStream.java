/*
 * Holds the input and output buffer cursors, byte totals and Adler-32 value that an inflate or
 * deflate state reads and advances. Each init overload builds a fresh state and calls its init,
 * each step passes this stream to that state, and each end finishes and drops it, so a step or end
 * without a state returns -2. flushPending and readInput move bytes between the deflate state's
 * pending buffer, the caller's arrays and these counters.
 */
package unnamed;

public final class CompressionStream {

  public byte[] nextIn;
  public int nextInIndex;
  public int availIn;
  public long totalIn;

  public byte[] nextOut;
  public int nextOutIndex;
  public int availOut;
  public long totalOut;

  public String message;

  DeflateState dstate;
  InflateState istate;

  int mode;

  public long adler;
  Adler32Calc checksum=new Adler32Calc();

  public int initInflate(){
    return initInflate(15);
  }

  public int initInflate(int bits){
    return initInflate(bits, false);
  }

  public int initInflate(int w, boolean nowrap){
    istate=new InflateState();
    // nowrap is passed by negating the window bits, so initInflate(15, true) hands -15 to init.
    return istate.init(this, nowrap?-w:w);
  }

  public int inflateStep(int flush){
    if(istate==null) return -2;
    return istate.inflate(this, flush);
  }

  public int endInflate(){
    if(istate==null){ return -2; }
    int ret=istate.end(this);
    istate=null;
    return ret;
  }

  public int initDeflate(int level, boolean nowrap){
    return initDeflate(level, 15, nowrap);
  }

  public int initDeflate(int level, int bits, boolean nowrap){
    dstate=new DeflateState();
    return dstate.init(this, level, nowrap?-bits:bits);
  }

  public int deflateStep(int flush) {
    if(dstate==null)
      return -2;
    return dstate.deflate(this, flush);
  }

  public int endDeflate(){
    if(dstate==null)
      return -2;
    int ret=dstate.end();
    dstate=null;
    return ret;
  }

  // Copies as much pending deflate output as fits into the output buffer.
  void flushPending(){
    int len=dstate.pendingCount;

    // Only what fits is copied: with 100 pending bytes and availOut 40, 40 bytes move and 60 stay
    // pending from pendingOffset+40.
    if(len>availOut) len=availOut;
    if(len==0) return;

    // bounds check with no effect
    if(dstate.pendingBuffer.length>dstate.pendingOffset &&
       nextOut.length>nextOutIndex &&
       dstate.pendingBuffer.length>=(dstate.pendingOffset+len) &&
       nextOut.length<(nextOutIndex+len)){
    }

    System.arraycopy(dstate.pendingBuffer, dstate.pendingOffset,
		     nextOut, nextOutIndex, len);

    nextOutIndex+=len;
    dstate.pendingOffset+=len;
    totalOut+=len;
    availOut-=len;
    dstate.pendingCount-=len;
    // Once drained, the offset goes back to 0 so later pending bytes start at the front of the
    // buffer.
    if(dstate.pendingCount==0)
    {
      dstate.pendingOffset=0;
    }
  }

  // Copies up to size bytes of input into buf, updating the checksum
  // and the number of bytes read.
  int readInput(byte[] buf, int start, int size) {
    int len=availIn;

    if(len>size) len=size;
    if(len==0) return 0;

    availIn-=len;

    // The checksum is updated only when the deflate state's noHeader is 0, over the bytes about to
    // be copied; this reads dstate, so a deflate state must exist.
    if(dstate.noHeader==0){
      adler=checksum.update(adler, nextIn, nextInIndex, len);
    }
    System.arraycopy(nextIn, nextInIndex, buf, start, len);
    nextInIndex+=len;
    totalIn+=len;
    return len;
  }

  public void releaseBuffers(){
    nextIn=null;
    nextOut=null;
    message=null;
    checksum=null;
  }

}
