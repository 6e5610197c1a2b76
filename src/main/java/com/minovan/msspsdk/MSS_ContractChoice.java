package com.minovan.msspsdk;

import com.minovan.www.soap.mssp.contractor.ContractChoiceType;
import com.minovan.www.soap.mssp.contractor.SubstitutionType;

import org.apache.axis.types.NCName;

public class MSS_ContractChoice
{
	private ContractChoiceType choice = null;

	/**
	 * Both values are wrapped in the Axis NCName type, which requires NCName syntax, so a label or
	 * id with a colon or a leading digit can be rejected here.
	 */
	public MSS_ContractChoice(String label, String id)
	{
		choice = new ContractChoiceType();
		NCName ncLabel = new NCName(label);
		choice.setLabel(ncLabel);
		NCName idvalue = new NCName(id);
		choice.setSelectionID(idvalue);
	}

	/**
	 * Each call copies the array into one a slot longer, so n calls copy O(n²) elements in total.
	 * Duplicate tags are not checked and are kept.
	 */
	public void addSubstitution(String tag, String replacement)
	{
		SubstitutionType[] newArray = null;
		int length = 0;
		//check for already set substitutions
		if (choice.getSubstitution() != null) {
			//get length
			length = choice.getSubstitution().length;
			//create array according actual length + 1
			newArray = new SubstitutionType[length + 1];
			//copy actual values
			System.arraycopy(choice.getSubstitution(), 0, newArray, 0, length);
		} else {
			//create a new array
			newArray = new SubstitutionType[length + 1];
		}
		//create new Substitution and add to array
		newArray[length] = new SubstitutionType();
		// Fills the new last slot, and earlier substitutions keep their order.
		newArray[length].setReplacement(replacement);
		newArray[length].setTag(tag);
		//set new/updated array
		choice.setSubstitution(newArray);
	}

	/**
	 * Returns the object itself, so changes made to it change this choice.
	 */
	public ContractChoiceType getContractChoiceType()
	{
		return choice;
	}
}
