/*
 * Undirected weighted edge between two proteins with its own bounded counter. The two proteins are
 * held in a sorted set, so the order they were passed in does not matter. Ordering and equality
 * depend only on the two endpoints, never on the weight.
 */
package gallelia.graph;

import java.util.Set;
import java.util.TreeSet;
import java.util.logging.Logger;

public class Interaction implements Comparable<Interaction> {
	
	private static final Logger logger = Logger.getLogger(Interaction.class.getName());
	/**
	 * Ordered by Protein.compareTo, so first() is the lower protein. If both constructor arguments
	 * are the same protein, the set holds one element and first() equals last().
	 */
	private TreeSet<Protein> interactants = new TreeSet<Protein>();
	private double weight;      //weight as value
	private Counter counter;
	
	//pweight: interaction weight
	public Interaction(Protein proteinOne, Protein proteinTwo, double pweight,int maxCounter){
		interactants.add(proteinOne);
		interactants.add(proteinTwo);
		weight=pweight;
		this.counter = new Counter(maxCounter);
	}
	
	public boolean isInteractant(Protein protein){
		return interactants.contains(protein);

	}
	
	public Counter counter(){
		return counter;
	}
	
	public Set<Protein> getInteractants(){
		return interactants;
		}
	
	public double getWeight(){
		return  weight;
	}
	public void setWeight(double  weight){
		this.weight= weight;
	}
	
	@Override 
	public int compareTo(Interaction otherInteraction){
		// Compares lower endpoints first, then higher ones, so (1:3, 1:7) sorts before (1:4, 1:5).
		if(!interactants.first().equals(otherInteraction.interactants.first())){
			return interactants.first().compareTo(otherInteraction.interactants.first());
		}else{
			return interactants.last().compareTo(otherInteraction.interactants.last());
		}
	}
	
	@Override
	public boolean equals(Object otherInteraction){
		if(otherInteraction instanceof Interaction){
			if(compareTo((Interaction) otherInteraction)==0){
				return true;
			}else return false;
		} else throw new RuntimeException("invalid comparison");
	}
}
