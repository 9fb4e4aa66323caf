/*
 * Reads a flower count from the "number" field inside a JSON "result" object. getFlowerCount
 * reports 0 when the result object is missing, and the primitive count stays 0 when number is
 * absent.
 */
package com.nd.pbl.pblcomponent.home.domain;

import com.fasterxml.jackson.annotation.JsonProperty;

public class FlowerCountOfPackage {
	
	public static class FlowerCount {
		@JsonProperty("number")
		private long mlFlowerCount;
		
		public FlowerCount()
		{
			super();
		}

		public long getFlowerCount() {
			return mlFlowerCount;
		}
	}

	@JsonProperty("result")
	private FlowerCount mResult;
	
	public FlowerCountOfPackage()
	{
		super();
	}
	
	public long getFlowerCount()
	{
		return mResult == null ? 0 : mResult.getFlowerCount();
	}
}
