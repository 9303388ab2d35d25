/*
 * Registry of interactomes indexed by their own number. Slot 0 is left as null so that number n
 * sits at list index n.
 */
package gallelia.graph;

import java.util.ArrayList;
import java.util.logging.Logger;

public class Interactomes{
	
	private static final Logger logger = Logger.getLogger(Interactomes.class.getName());
	private ArrayList<Interactome> interactomes = new ArrayList<Interactome>(3);
	
	public Interactomes(){
		this.interactomes.add(null);             //index 0 unused so interactome numbers start at 1
	}

	public void addInteractome(Interactome interactome){
		// Interactomes must be added in order 1, 2, 3 and so on; this check runs only with
		// assertions enabled.
		assert(interactome.interactomeNumber()==interactomes.size());
		interactomes.add(interactome);
	}

	public Interactome getInteractome(int interactomeNumber){
		if(interactomeNumber<interactomes.size()){
			return interactomes.get(interactomeNumber);
		}
		else{
			throw new RuntimeException("interactomeNumber out of range");
		}
	}

	public int numberOfInteractomes(){
		return interactomes.size()-1;
	}
}
