/*
 * Groups file operators in insertion order and runs them as one: operate calls each in turn, so
 * the first exception stops the remaining operators.
 */
package org.prilarex.utils.file;

import java.util.ArrayList;

public class VFileOperatorList implements IVFileOperatorList {
	private ArrayList<IVFileOperator> mOperators = new ArrayList<IVFileOperator>();
	
	@Override
	public void add(IVFileOperator operator) {
		mOperators.add(operator);
	}

	@Override
	public IVFileOperator get(int index) {
		return mOperators.get(index);
	}

	@Override
	public void operate() throws VFileOperatorException {
		for(IVFileOperator operator : mOperators){
			operator.operate();
		}
	}

	@Override
	public String getDestGenerateFileName(){
		// Reports the first operator's name; an empty list throws IndexOutOfBoundsException.
		return mOperators.get(0).getDestGenerateFileName();
	}

	@Override
	public int count() {
		return mOperators.size();
	}

}
