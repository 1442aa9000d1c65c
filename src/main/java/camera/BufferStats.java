/*
 * Plain holder of cache and buffer figures and a download URL; toString yields e.g.
 * ";cs=2;bl=10;bt=500;dl=null".
 */
package camera;

public class BufferStats {

	public int cacheSize;
	public int bufferLength;
	public long bufferTime;
	public String downloadUrl;
	
	@Override
	public String toString() {
		StringBuilder buf=new StringBuilder();
		buf.append(";cs="+cacheSize+";bl="+bufferLength+";bt="+bufferTime+";dl="+downloadUrl);
		return buf.toString();
	}
	
}
