/*
 * Bounded integer counter that stays between 0 and the max given at construction. Steps past
 * either bound are refused and logged as warnings, and the half-max jump rounds down.
 */
package gallelia.graph;

import java.util.logging.Level;
import java.util.logging.Logger;

public class Counter {
	
	private static final Logger logger = Logger.getLogger(Counter.class.getName());
	private int max;
	private int count;
	
	
	public Counter(int max){
		this.max = max;
		this.count = 0;
	}
	
	public void increment(){
		if(count < max){ count++; }
		else { logger.log(Level.WARNING, "attempting to increment counter beyond max"); }
	}
	
	public void decrement(){
		if(count > 0){ count--; }
		else { logger.log(Level.WARNING,"attempting to increment counter beyond max"); }
	}
	
	public boolean maxed(){
		if (count == max){return true;}
		else{return false;}
	}
	
    public void setToMax(){
    	count = max;
    }
	/**
	 * Jumps to max/2 rounded down, or to max if already past the half: with max 10, count 3
	 * becomes 5 and count 6 becomes 10.
	 */
	public void incrementByHalfMax(){
		if(count <= (max/2.0)){
			count = (int) (max/2.0); 
		}else{
			setToMax(); 
		}
	}
	
	@Override 
	public String toString(){
		return ""+count;
	}
	
}
