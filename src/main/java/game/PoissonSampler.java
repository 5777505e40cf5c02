package game;

import java.util.Random;

/**
 * Samples goal counts from a Poisson distribution.
 */
public class PoissonSampler {
	
	double probability;

	public int sampleGoals(double strength) {
	    Random rnd = new Random();
	    double rndNumber = rnd.nextDouble();
	    PoissonSampler pSampler = new PoissonSampler();
	    int nrGoals = 0;
	    double sumProbs = 0.0;
	    while ((sumProbs < rndNumber)) {
	    	sumProbs += pSampler.poissonPmf(strength, nrGoals);
	        if (sumProbs < rndNumber) {
	        	nrGoals += 1;
	        }
	    }
	    return nrGoals;
	}
	
	public double factorial(int ri) {
		double factorial = 1;
	    for(int i = 1; i <= ri; i++){
	        factorial = factorial * i;
	    }
	    return factorial;
	}
	
	public double poissonPmf(double strength, int goals) {
    	double st_goals = Math.pow(strength, goals);
		double f = factorial(goals);
		double p = (st_goals / f) * Math.exp(-strength);
		probability = p;
        return probability;
	}

}
