/*
 * Finds a module around a seed protein in three steps. A push-based approximate personalized
 * PageRank spreads mass from the seed over its neighbourhood, and the proteins reached are ranked
 * by mass over degree, or over weight sum. A Sweeper built from the stored size and threshold
 * settings then turns that ranking into a Module. Alpha and epsilon steer only the PageRank step;
 * the other four settings go straight to the Sweeper.
 */
package gallelia.method;

import gallelia.Module;
import gallelia.graph.Interaction;
import gallelia.graph.Protein;

import java.util.LinkedList;
import java.util.Queue;
import java.util.logging.Logger;

//PageRank-Nibble : seed vertex
public class PageRankNibbler {
	
	private static final Logger logger = Logger.getLogger(PageRankNibbler.class.getName());
	private double alpha;
	private double epsilon;
	private int minModuleSize;
	private int maxModuleSize;
	private double coreThreshold;
	private double attachmentThreshold;
	
	public PageRankNibbler(double alpha, double epsilon,
						   int minModuleSize, int maxModuleSize,
						   double coreThreshold, double attachmentThreshold){
		this.alpha = alpha;
		this.epsilon = epsilon;
		this.minModuleSize = minModuleSize;
		this.maxModuleSize = maxModuleSize;
		this.coreThreshold = coreThreshold;
		this.attachmentThreshold = attachmentThreshold;
	}
	
	public Module pageRankNibble(Protein startingVertex, int ifWeighted, int ifRefineModule){
		Distribution distribution = null;
		// A flag of 1 selects the weighted variant here and the weighted ranking below; any other
		// value selects the unweighted one.
		if(ifWeighted==1){
			distribution = approximatePageRank_Weight(startingVertex, alpha, epsilon);
		}else{
			distribution = approximatePageRank(startingVertex, alpha, epsilon);
		}
		Sweeper sweeper = new Sweeper(minModuleSize, maxModuleSize,
    								  coreThreshold, attachmentThreshold);
		// A flag of 1 calls the Sweeper's core-and-attachment refinement; any other value calls
		// the plain sweep.
		if(ifRefineModule==1){
		return sweeper.highestModularitySweepSet_refineCoreAndAttachment(distribution.positiveMassProteinsSortedDescendingByMassOverDegree(ifWeighted), ifWeighted);}
		else{
		return sweeper.highestModularitySweepSet(distribution.positiveMassProteinsSortedDescendingByMassOverDegree(ifWeighted),ifWeighted);}
	}
	
	/**
	 * Push-based approximate PageRank: p holds settled mass and r holds residual, starting with
	 * 1.0 at the seed. The head stays queued until r/degree drops below epsilon; a protein with
	 * no interactions is dropped at once.
	 */
	private Distribution approximatePageRank(Protein startingVertex, double alpha, double epsilon){
		Distribution p = new Distribution();
		Distribution r = new Distribution();
		r.addMass(startingVertex, 1.0);
		
		Queue<Protein> queue = new LinkedList<Protein>();
		queue.offer(startingVertex);
		while(!queue.isEmpty()){
			Protein u = queue.peek();
			push(u, p, r, queue, alpha, epsilon);
			if(u.numberOfInteractions()==0 || Double.compare(r.mass(u)/u.numberOfInteractions(), epsilon)<0){
				queue.remove();
			}
		}
		return p;	
	}
	//weighted
private Distribution approximatePageRank_Weight(Protein startingVertex, double alpha, double epsilon){
		
		Distribution p = new Distribution();
		Distribution r = new Distribution();
		r.addMass(startingVertex, 1.0);
		Queue<Protein> queue = new LinkedList<Protein>();
		queue.offer(startingVertex);
		while(!queue.isEmpty()){
			Protein u = queue.peek();
			push_weight(u, p, r, queue, alpha, epsilon);
			// A head with zero weight sum is removed to avoid dividing by it. Otherwise it stays
			// at the head and is pushed again until its residual per unit weight falls below
			// epsilon.
			if(u.sumOfweight()>0){
			if(Double.compare((r.mass(u)/u.sumOfweight()), epsilon)<0){
				queue.remove();
			}}else{
				queue.remove();
			}
		}
		return p;	
	}

	//weighted
   private void push_weight(Protein u, Distribution p, Distribution r, Queue<Protein> queue,
		             double alpha, double epsilon){
		// Settles alpha of u's residual into p and keeps half the rest at u. The other half is
		// shared among the neighbours in proportion to edge weight over u's weight sum.
		p.addMass(u, alpha*r.mass(u));
		double halfRemainingMass = (1-alpha)*r.mass(u)/2; 
		r.setMass(u, halfRemainingMass);  						
		
		for(Interaction interaction : u.interactions()){
			for(Protein v : interaction.getInteractants()){
				// Neighbours with zero weight sum receive nothing, so the ratio tests never divide
				// by zero.
				if(v != u&&v.sumOfweight()>0){
					// A neighbour is offered only when this addition lifts its residual ratio from
					// below epsilon to at least epsilon, so this push does not queue a protein
					// already above the threshold.
					boolean notInQueue = (Double.compare(r.mass(v)/(v.sumOfweight()), epsilon)<0);
					r.addMass(v, (halfRemainingMass*interaction.getWeight())/(u.sumOfweight()));
					if(notInQueue && (Double.compare((r.mass(v))/(v.sumOfweight()), epsilon)>=0)){
						queue.offer(v);			
					}
				}
			}
		}
	}
			
	//unweighted
	private void push(Protein u, Distribution p, Distribution r, Queue<Protein> queue,
			          double alpha, double epsilon){	      	
		// Worked case: with alpha 0.15, residual 1 at u and two interactions, p(u) gains 0.15,
		// r(u) becomes 0.425 and each neighbour gains 0.2125.
		p.addMass(u, alpha*r.mass(u));
		double halfRemainingMass = (1-alpha)*r.mass(u)/2; //half stays at u: lazy random walk
		r.setMass(u, halfRemainingMass);  						
		
		int numberOfInteractions = 0;
		for(Interaction interaction : u.interactions()){
				numberOfInteractions++;			
		}
		for(Interaction interaction : u.interactions()){
			for(Protein v : interaction.getInteractants()){
				if(v != u){
					boolean notInQueue = (Double.compare(r.mass(v)/(v.interactions().size()), epsilon)<0);
					r.addMass(v, halfRemainingMass/numberOfInteractions);
					if(notInQueue && (Double.compare((r.mass(v))/(v.interactions().size()), epsilon)>=0)){
						queue.offer(v);                                              
					}
				}
			}
		}
	}
}
