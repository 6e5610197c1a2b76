/*
 * Checked exception with an optional message; main prints usage help and exits on it.
 */
package com.minovan.msspsdk.example;

public class ArgumentNotFoundException extends Exception {
	public ArgumentNotFoundException(){
		super();
	}
	public ArgumentNotFoundException(String error){
		super(error);
	}
}
